/*
 * Keeps getting location fixes while the app is in the background. On the first start command it
 * posts a low-importance notification, goes to the foreground, and asks SingletonLock to register
 * this service as the location listener. Each fix is passed straight on to SingletonLock. If
 * registration fails the service stops itself, and onDestroy removes the updates and the
 * notification and clears the flag.
 */
package com.sytalor.comm.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.SingletonLock;

/**
 * Keeps locating while the main screen is in the background: a foreground service that gets the
 * device location from LocationManager and hands each one to SingletonLock.
 */
public class LocationForegroundService extends Service implements LocationListener {

    /**
     * Id of the ongoing notification posted with startForeground.
     */
    private static final int NOTIFICATION_ID = 0x7802;
    /**
     * Channel created on Android O and above in buildNotification; the builder is given this id on
     * every version.
     */
    private static final String CHANNEL_ID = "location";

    /**
     * Stops a repeated start command from posting again or registering a second time; onDestroy
     * sets it back to false.
     */
    private boolean locating = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!locating) {
            // The notification goes up before registering, so the service is already in the
            // foreground when stopSelf runs after a failed registration.
            startForeground(NOTIFICATION_ID, buildNotification());
            // This service is passed as the listener, so fixes come back through onLocationChanged
            // below; the boolean result decides whether to keep running.
            locating = SingletonLock.getInstance().requestLocationUpdates(this);
            if (!locating) {
                // No provider or no permission: nothing to keep running for.
                stopSelf();
            }
        }
        // If the process is killed the system does not restart the service; it only runs again
        // when it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        // Takes the notification down; locating is then reset so a later start registers again.
        stopForeground(true);
        locating = false;
    }

    private Notification buildNotification() {
        String appName = getResources().getString(R.string.app_name);
        // Notification channels exist only from API 26; low importance keeps the ongoing notice
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(appName)
                .setContentText(appName + "正在定位")
                .build();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix is forwarded unchanged; any filtering happens in SingletonLock.
        SingletonLock.getInstance().onLocationChanged(location);
    }

    /**
     * Status and provider changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
