package com.sytalor.comm.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sytalor.comm.beans.LocationResult;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the device's last location for the whole app. The result object is shared: screens read
 * it and may change its city.
 */
public class SingletonLock implements LocationListener {

    /**
     * Updates at most once a minute or every 100 metres.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 100;

    private static final SingletonLock INSTANCE = new SingletonLock();

    private final LocationResult locationResult = new LocationResult();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final AtomicInteger lookupCount = new AtomicInteger();

    private LocationListener listener;

    public static SingletonLock getInstance() {
        return INSTANCE;
    }

    public LocationResult getLocationResult() {
        return locationResult;
    }

    /**
     * Starts location updates from the GPS and network providers; each new location is stored and
     * then passed to listener, which may be null.
     *
     * @return false when no provider is enabled or location permission is missing
     */
    public boolean startLocation(LocationListener listener) {
        this.listener = listener;
        return requestLocationUpdates(this);
    }

    public void stopLocation() {
        listener = null;
        getLocationManager().removeUpdates(this);
    }

    /**
     * Registers locationListener with every enabled provider and hands the last known location to
     * this holder at once.
     */
    public boolean requestLocationUpdates(LocationListener locationListener) {
        LocationManager manager = getLocationManager();
        boolean started = false;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, locationListener, Looper.getMainLooper());
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                    started = true;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        return started;
    }

    /**
     * Stores the coordinates, then looks up province, city and district off the main thread.
     */
    @Override
    public void onLocationChanged(final Location location) {
        locationResult.setLongitude(location.getLongitude());
        locationResult.setLatitude(location.getLatitude());
        final int lookup = lookupCount.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(AppContext.getContext(), Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        final Address address = addresses.get(0);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (lookup != lookupCount.get()) {
                                    return;
                                }
                                locationResult.setProvince(address.getAdminArea());
                                locationResult.setCity(address.getLocality());
                                locationResult.setDistrict(address.getSubLocality());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private LocationManager getLocationManager() {
        return (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
