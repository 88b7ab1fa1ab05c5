/*
 * Receives the outcome of an image scan: either the folder list or an error message.
 */
package com.sytalor.comm.pictures;

import java.util.List;

public interface FolderCallback {
    void onFolders(List<PictureFolder> folders);
    void onError(String s);
}
