/*
 * Downloads a URL into a local directory under a given file name. OkHttpUtils does the transfer,
 * and its FileCallBack events are forwarded to a ResultCallback: progress, the saved File on
 * success, the exception on failure, and onFinish at the end.
 */
package com.sytalor.comm.http;

import com.sytalor.comm.networks.HostAddress;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载器
 */
public class FileDownloader {

    private static final String downloadHost = HostAddress.getHostAddress("ONLINE").getDownAddress();

    /**
     * 下载文件
     *
     * @param path     文件路径
     * @param fileDir  文件本地存放目录
     * @param fileName 文件名称
     * @param callback 下载回调
     */
    public static void downloadFile(String path, String fileDir, String fileName, final ResultCallback<File> callback) {
        try {
            // path is used as the full request URL exactly as given.
            OkHttpUtils.get().url(path).build().execute(new FileCallBack(fileDir, fileName) {

                @Override
                public void inProgress(float progress, long total, int id) {
                    callback.onProgress(progress, total);
                }

                @Override
                public void onResponse(File file, int id) {
                    callback.onSuccess(file);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(e);
                }

                @Override
                public void onAfter(int id) {
                    // OkHttpUtils calls onAfter after either a response or an error, which makes
                    // it the single place where onFinish is reported.
                    callback.onFinish();
                }
            });
        } catch (Throwable e) {
            // If building or starting the request throws, onError receives null instead of an
            // exception and onFinish is not called, so callers must handle a null argument.
            e.printStackTrace();
            callback.onError(null);
        }
    }
}
