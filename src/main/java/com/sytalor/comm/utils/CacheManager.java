/*
 * Reports and clears the app's image caches through a lazily created shared instance. getCacheSize
 * walks the photo cache directory recursively with getFolderSize and turns the byte total into
 * readable text with formatSize. The two clear methods hand the work to the image library and
 * report only whether the call finished without throwing. Every public method catches its own
 * exceptions, so callers get a fallback value rather than an error.
 */
package com.sytalor.comm.utils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.sytalor.comm.utils.image.ImageApp;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理器
 */

public class CacheManager {
    private static CacheManager instance;

    /**
     * Creates the instance on the first call and returns it on every later one; the null check is
     * not synchronized.
     */
    public static CacheManager getInstance(){

        if( instance == null ) {
            instance = new CacheManager();
        }
        return instance;
    }

    public String getCacheSize(){
        // Returned unchanged when finding or measuring the cache directory throws.
        String cacheSize = "0.0KB";
        try {
            cacheSize = formatSize(getFolderSize(ImageApp.getPhotoCacheDir(AppContext.getContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public boolean clearDiskCache(){
        boolean isSuccess = false;
        try {
            ImageApp.getGlide(AppContext.getContext()).clearDiskCache();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean clearMemoryCache(){

        try {
            // Glide's memory cache is cleared only when running on the main thread; from any other
            // thread this returns false and clears nothing.
            if( Looper.myLooper() == Looper.getMainLooper() ) {
                Glide.get(AppContext.getContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sums file lengths depth-first through subdirectories. If listFiles returns null, the
     * exception is caught and the total gathered so far is returned, so an unreadable folder
     * counts as empty.
     */
    private long getFolderSize(java.io.File file) throws  Exception {
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by powers of 1024 and rounds half up to two places; for example 1536 bytes gives
     * 1.5, shown as 1.50KB, while anything under 1024 keeps the raw double, as in 512.0Byte.
     */
    private static String formatSize(double fileS) {
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = fileS + "Byte";
        } else if (fileS < 1048576) {
            fileSizeString = new BigDecimal(Double.toString(fileS / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = new BigDecimal(Double.toString(fileS / 1048576)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (fileS < 1099511627776L) {
            fileSizeString = new BigDecimal(Double.toString(fileS / 1073741824)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            fileSizeString = new BigDecimal(fileS / 1099511627776L).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
        return fileSizeString;
    }

    /**
     * Deletes children first, then the path itself when bFileSelf is true, and a directory only if
     * it is empty by then. The result turns false only when an exception is thrown, not when a
     * single delete returns false.
     */
    private boolean deleteFile(String filePath, boolean bFileSelf) {

        boolean bSuccess = true;
        try {
            java.io.File file = new java.io.File(filePath);
            if (file.isDirectory()) {
                java.io.File[] fileList = file.listFiles();
                for (java.io.File ff : fileList) {
                    deleteFile(ff.getAbsolutePath(), true);
                }
            }
            if (bFileSelf) {
                if (!file.isDirectory()) {
                    file.delete();

                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bSuccess = false;
        }
        return bSuccess;
    }


}
