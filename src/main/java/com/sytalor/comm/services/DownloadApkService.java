/*
 * A started service that downloads the APK named in its start Intent through ApkDownloader and
 * acts as that download's DownloadListener. Progress appears in one foreground notification built
 * from ProgressRemoteViews and refreshed under a single id. When the file arrives, its package
 * name and signatures are compared with the running app. A match opens the installer and leaves a
 * notification that reopens it; a mismatch deletes the file and reports failure.
 * ApkUpdateChecker.downloading is set on start and cleared on success or failure, so start
 * commands during a download are ignored.
 */
package com.sytalor.comm.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class DownloadApkService extends Service implements DownloadListener {
    /** Intent中apk下载地址的键 */
    private final String apkUrlKey = "apkUrl";
    // 通知id号，自定义
    private final int notificationId = 0x7801;

    // 应用名字
    private String appName;

    private NotificationManager notificationManager;
    private Notification notification;
    private ProgressRemoteViews remoteViews;

    private DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    // 上次通知时的进度
    private volatile int lastProgress = 0;

    private ApkDownloader downloader;

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getResources().getString(R.string.app_name);
        downloader = new ApkDownloader();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent is ignored, and so is any start while a download runs.
        if (intent != null && !ApkUpdateChecker.downloading) {
            String apkUrl = intent.getStringExtra(apkUrlKey);
            // This service is passed as the listener, so the callbacks below drive the
            // notification.
            String errorMsg = downloader.downloadApk(this, apkUrl, DownloadApkService.this);
            if (errorMsg != null) {
                ToastUtils.showToast(errorMsg);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The flag is cleared first so that a later exception here still allows a new download. A
     * non-null file that fails isSignedAsThisApp is deleted and handled as a failure. A null file
     * skips the check but gets no install intent.
     */
    @Override
    public void onDownloadSuccess(File file) {
        // Each callback runs inside a catch-all that prints the error and does not rethrow.
        try {
            ApkUpdateChecker.downloading = false;
            if (file != null && !isSignedAsThisApp(file)) {
                file.delete();
                onDownloadFailed();
                return;
            }
            // State 1 selects the completed layout with a count of one file.
            updateNotification(1, 100);

            // Leaves foreground mode and removes the notification; the notify below posts it again
            // as an ordinary notification with the new ticker and, when present, the install
            // intent.
            stopForeground(true);
            notification.tickerText = appName + "下载完成";
            // 直接打开安装界面，点击通知栏时也可安装apk
            Intent intent = createInstallIntent(file);
            if (intent != null) {
                startActivity(intent);
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
                notification.contentIntent = contentIntent;
            }
            notificationManager.notify(notificationId, notification);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * State -1 shows the failure text and hides the bar and count, then the notification is
     * reposted outside foreground mode.
     */
    @Override
    public void onDownloadFailed() {
        try {
            ApkUpdateChecker.downloading = false;
            updateNotification(-1, -1);

            stopForeground(true);
            notification.tickerText = appName + "下载失败";
            notificationManager.notify(notificationId, notification);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * ApkDownloader calls this before launching the download, so the flag and notification are in
     * place before any progress arrives.
     */
    @Override
    public void onDownloadStart() {
        try {
            lastProgress = 0;
            ApkUpdateChecker.downloading = true;

            startNotification();
            ToastUtils.showToast(appName + "开始下载");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, long size) {
        // 每隔5%的进度才发一次通知
        try {
            // Example: after 0, progress 3 is skipped, 5 is shown, 9 is skipped and 10 is shown. A
            // last step smaller than 5 stays unshown until onDownloadSuccess redraws.
            if (progress >= lastProgress + 5) {
                updateNotification(0, progress);
                lastProgress = progress;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Start-only service; binding returns null.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startNotification() {
        // Built once per service instance, so a later download reuses the same notification and
        // views.
        if (notification == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            remoteViews = new ProgressRemoteViews(this);
            remoteViews.setIcon(R.mipmap.app_icon);

            notification = new Notification();
            notification.icon = R.mipmap.app_icon;
            notification.tickerText = appName + "开始下载";
            notification.when = System.currentTimeMillis();
            notification.contentView = remoteViews;

            startForeground(notificationId, notification);
        }
    }

    /**
     * 下载的apk是否与当前应用包名相同且签名一致
     */
    private boolean isSignedAsThisApp(File file) {
        // Returns false when the archive can't be parsed, has no signatures or names another
        // package; otherwise the signatures are compared as sets, so their order doesn't matter.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the running app's own package can't be looked up, the file is rejected.
            return false;
        }
    }

    /**
     * 创建安装新下载好的apk的Intent
     */
    private Intent createInstallIntent(File file) {
        // Stays null for a null file or when building the intent throws.
        Intent installIntent = null;
        if (file != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                    Uri contentUri = FileProvider.getUriForFile(this, this.getPackageName(), file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, this.getContentResolver().getType(contentUri));
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                installIntent = intent;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return installIntent;
    }

    /**
     * 开启或更新notification
     *
     * @param state    :0 -正在下载更新 大于0-下载完成(文件个数) -1:下载失败 其他:只更新时间
     * @param progress :进度
     */
    private void updateNotification(int state, int progress) {
        // Does nothing until startNotification has created the notification and its views.
        if (notificationManager != null && remoteViews != null && notification != null) {
            if (state == 0) {
                remoteViews.setProgress(progress);
                remoteViews.setProgressText("已完成: " + progress + "%");
                remoteViews.setProgressBarVisibility(View.VISIBLE);
                remoteViews.setCountVisibility(View.GONE);
            } else if (state == -1) {
                remoteViews.setProgressText("下载失败");
                remoteViews.setProgressBarVisibility(View.GONE);
                remoteViews.setCountVisibility(View.GONE);
            } else if (state > 0) {
                remoteViews.setProgressText("全部下载完成");
                remoteViews.setCountText("共" + state + "个文件");
                remoteViews.setProgressBarVisibility(View.GONE);
                remoteViews.setCountVisibility(View.VISIBLE);
            }

            remoteViews.setTimeText(timeFormat.format(new Date()));
            Notification notification = this.notification;
            // Calling startForeground again with the same id reposts the notification with the
            // changed views.
            startForeground(notificationId, notification);
        }
    }
}
