/*
 * Fetches the server's APK version info and downloads an APK, reporting start, progress, success
 * and failure to a DownloadListener. The download folder and file name are worked out here, while
 * the transfer runs in FileDownloader, whose callbacks are mapped onto the listener.
 */
package com.sytalor.comm.services;

import android.content.Context;
import android.os.Environment;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.ApkVersionInfo;
import com.sytalor.comm.http.FileDownloader;
import com.sytalor.comm.http.ResultCallback;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

import java.io.File;

public class ApkDownloader extends BaseApi {

    public Observable<ApkVersionInfo> requestVersionInfo(int appVersion) {
        // Passes the installed version code and a fixed 1 to the request, then pipes the response
        // through ResultTransformer.
        return api.getApkVersionInfo(appVersion,1).compose(ResultTransformer.<ApkVersionInfo>resultTransformer());
    }

    public String downloadApk(Context context, String url, final DownloadListener listener) {
        String targetFilesFolderPath = null;
        String errorMsg = null;

        // The external storage root is used when media is mounted or storage is built in;
        // otherwise the app cache directory is used, each with a DIR_NAME subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            targetFilesFolderPath = Environment.getExternalStorageDirectory() + File.separator + ApkUpdateChecker.DIR_NAME + File.separator;

        } else {
            targetFilesFolderPath = context.getCacheDir().getPath() + File.separator + ApkUpdateChecker.DIR_NAME + File.separator;
        }

        if (targetFilesFolderPath != null) {
            String fileName = url.substring(url.lastIndexOf(File.separator) + 1);

            // The listener hears about the start before the download is launched.
            listener.onDownloadStart();
            FileDownloader.downloadFile(url, targetFilesFolderPath, fileName, new ResultCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    listener.onDownloadSuccess(result);
                }

                @Override
                public void onError(Exception error) {
                    listener.onDownloadFailed();
                }

                @Override
                public void onProgress(float progress, long total) {
                    // Scales the fraction to a whole percent by truncating, so 0.379 becomes 37.
                    listener.onProgress((int) (100 * progress), total);
                }
            });

        } else {
            errorMsg = "下载失败 请安装SD卡";
        }

        // A non-null result is a message that the caller shows as a toast.
        return errorMsg;
    }
}
