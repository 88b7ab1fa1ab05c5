/*
 * Callbacks for one APK download, from start through progress to success or failure.
 */
package com.sytalor.comm.services;

import java.io.File;

public interface DownloadListener {

    void onDownloadSuccess(File file);

    void onDownloadFailed();

    void onDownloadStart();

    void onProgress(int progress, long total);
}
