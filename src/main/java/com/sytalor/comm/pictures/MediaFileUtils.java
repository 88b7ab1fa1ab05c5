/*
 * Shared helpers for media files. They pick the cache and storage directories, start the system
 * camera writing into a cache file, grab a video frame, delete cached files and hash names with
 * MD5. capturePhoto records its target in capturedImagePath, and it uses the same "zagc" cache
 * directory that ImageCompressor writes to and clearCache empties.
 */
package com.sytalor.comm.pictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class MediaFileUtils {
    public static final int CAPTURE_REQUEST_CODE = 34;

    public static final int PICK_REQUEST_CODE = 51;

    public static final int PERMISSION_REQUEST_CODE = 17;

    /**
     * Absolute path of the camera target file from the latest capturePhoto call. It is reset to
     * null at the start of each call.
     */
    public static String capturedImagePath;

    /**
     * 清除缓存
     */
    public static void clearCache(Context context){
        // Deletes only plain files, not subdirectories: first from "zagc/video" under the storage
        // directory, then from "zagc" under the cache directory. Each runs in its own try, so a
        // failure in the first does not stop the second.
        try {
            File cacheDirectory = new File(getStorageDirectory(context.getApplicationContext()), "zagc/video");
            if (cacheDirectory.exists()){
                File[] files = cacheDirectory.listFiles();
                for (File file : files){
                    if (file.isFile()){
                        file.delete();
                    }
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        try {
            File cacheDirectory = new File(getCacheDirectory(context.getApplicationContext()), "zagc");
            if (cacheDirectory.exists()){
                File[] files = cacheDirectory.listFiles();
                for (File file : files){
                    if (file.isFile()){
                        file.delete();
                    }
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /**
     * 使用系统拍照活动拍照
     */
    public static Uri capturePhoto(Activity activity, int requestCode) {
        Uri outputUri = null;
        capturedImagePath = null;
        try {
            File file;
            File dir = new File(getCacheDirectory(activity), "zagc");
            if (!dir.exists()){
                dir.mkdir();
            }
            // The file name is the MD5 hex of the millisecond time plus ".jpg", so the file on
            // disk has no extension.
            String fileName = String.valueOf(new Date().getTime())+".jpg";
            file = new File(dir, md5(fileName));
            if (!file.exists()){
                file.createNewFile();
            }
            if (file != null){
                capturedImagePath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    outputUri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }else{
                    outputUri = Uri.fromFile(file);
                }
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                activity.startActivityForResult(intent, requestCode);
            }

        }catch (Exception e) {
            Log.e("TAG","拍照操作出错!");
            e.printStackTrace();
            return null;
        }
        // Returns the URI the camera will write to, or null on any exception. The photo itself
        // exists only after the activity result for requestCode.
        return outputUri;
    }


    /**
     * Returns a frame chosen by MediaMetadataRetriever, or null when the source cannot be read.
     */
    public static Bitmap getVideoFrame(String path){
        Bitmap bitmap = null;
        MediaMetadataRetriever metadataRetriever = null;
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(path);

            bitmap = metadataRetriever.getFrameAtTime();
        } catch (Exception e) {

        } finally {
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * The internal cache is used only when external storage is both unmounted and removable; every
     * other case uses the external cache directory.
     */
    public static File getCacheDirectory(Context context) {
        String cacheDirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ==false
                && Environment.isExternalStorageRemovable()) {
            cacheDirPath = context.getCacheDir().getPath();
        }else{
            cacheDirPath = context.getExternalCacheDir().getPath();
        }
        return new File(cacheDirPath);
    }

    /**
     * Same rule as getCacheDirectory, but the external branch returns the root of external
     * storage.
     */
    public static File getStorageDirectory(Context context) {
        String storageDirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ==false
                && Environment.isExternalStorageRemovable()) {
            storageDirPath = context.getCacheDir().getPath();
        }else{
            storageDirPath = Environment.getExternalStorageDirectory().getPath();
        }
        return new File(storageDirPath);
    }

    /**
     * md5加密字符串
     */
    public static String md5(String string) {
        String hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is not available, we need some way to differentiate keys.
            // Use the string's hash code.
            hash = String.valueOf(string.hashCode());
        }
        return hash;
    }

    /**
     * Writes two lowercase hex digits per byte, adding a leading zero where needed, so a 16-byte
     * MD5 digest gives 32 characters; the byte 0x0A becomes "0a".
     */
    private static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(0xFF & data[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
