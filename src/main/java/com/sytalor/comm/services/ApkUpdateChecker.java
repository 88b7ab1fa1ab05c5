/*
 * Asks the server for version info, compares its version code with the installed one, and shows
 * UpdateDialog when the server's is higher. Confirming starts DownloadApkService with the APK URL.
 * DownloadApkService sets and clears the static downloading flag, and checkUpdate does nothing
 * while that flag is set. The static disposable holds the current request's subscription so that
 * cancelCheck can drop it.
 */
package com.sytalor.comm.services;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.sytalor.comm.beans.ApkVersionInfo;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.LogUtils;

public class ApkUpdateChecker {
    /** 存放下载的apk的目录名 */
    public final static String DIR_NAME = "zagc";

    /**
     * Public so DownloadApkService can set it when a download starts and clear it on success or
     * failure.
     */
    public static boolean downloading = false;
    /**
     * Passed to the ResultObserver of the latest check; it is replaced on each check and set to
     * null by cancelCheck.
     */
    private static io.reactivex.disposables.CompositeDisposable disposable;

    public static void checkUpdate(final Context context) {
        if (!downloading) {
            // Captured for the comparison in onSuccess.
            final int appVersion = com.sytalor.comm.utils.AppUtils.getVersionCode(context);

            // Any earlier container is disposed before a new one replaces it; cancelCheck disposes
            // the latest container.
            cancelCheck();
            disposable = new io.reactivex.disposables.CompositeDisposable();
            new ApkDownloader().requestVersionInfo(com.sytalor.comm.utils.AppUtils.getVersionCode(context))
                    .subscribe(new ResultObserver<ApkVersionInfo>(disposable) {
                        @Override
                        protected void onSuccess(ApkVersionInfo result) {
                            if(result!=null){
                                // Example: installed 12 and server 13 shows the dialog; a server
                                // value of 12 or lower does nothing, and so does a null result.
                                if (appVersion < result.getVersion()) {
                                    showUpdateDialog(context, result);
                                }
                            }
                         }

                        @Override
                        protected void onFailure(int errorCode, String errorMsg) {
                            LogUtils.legendDebug("apk版本更新错误码:" + errorCode);
                            LogUtils.legendDebug("apk版本更新错误信息:" + errorMsg);
                        }
                    });
        }
    }

    /**
     * When getForce() is 1, cancel and back finish the host, so context must then be an Activity
     * or the cast throws.
     */
    private static void showUpdateDialog(final Context context,  final ApkVersionInfo info) {
        final UpdateDialog dialog = new UpdateDialog(context, info);
        dialog.show();
        dialog.setOnDownLoadClickListener(new UpdateDialog.DownloadClickListener() {
            @Override
            public void onCancel() {
                if (info.getForce()==1) {
                    //如果是强制更新,则关闭当前Activity
                    ((Activity)context).finish();
                }
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The key must match apkUrlKey in DownloadApkService; UpdateDialog has already
                // dismissed itself before calling onConfirm.
                Intent intent = new Intent(context, DownloadApkService.class);
                intent.putExtra("apkUrl", info.getUrl());
                context.startService(intent);
            }
        });

        // UpdateDialog is made non-cancelable, so this listener is what lets the back key close
        // it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key dismisses the dialog and ends a forced update the same way as
                // cancel. It returns false, so the key is not consumed.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if(info.getForce()==1){
                    ((Activity)context).finish();
                }
                dialog.dismiss();
                return false;
            }
        });
    }

    /**
     * Disposes only a live container, then clears the field, so it can run even when no check was
     * started.
     */
    public static void cancelCheck() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

}
