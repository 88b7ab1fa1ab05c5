/*
 * Queries the media store on a new thread for JPEG, PNG and GIF images, newest modified first, and
 * groups them into PictureFolder objects. Index 0 of the list is a selected "所有图片" folder holding
 * every image by full path. The other entries are one folder per parent directory, holding file
 * names only. The list reaches the callback on the UI thread, but only when context is an
 * Activity. Unmounted storage gives onError at once.
 */
package com.sytalor.comm.pictures;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageScanner {
    /**
     * Map key for the all-images folder. Parent paths from getAbsolutePath always start with "/",
     * so they never match this key.
     */
    private static final String ALL_IMAGES_KEY = "ALL_IMAGES_FLAG";

    public static void scanImages(final Context context, final FolderCallback callback){
        String extStorageState = Environment.getExternalStorageState();
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            final ArrayMap<String, Integer> folders = new ArrayMap<>();
            final List<PictureFolder> folderList = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver mContentResolver = context.getApplicationContext().getContentResolver();
                    Cursor mCursor = null;
                    try{
                        // The four "=?" placeholders take the MIME strings in order. Sorting by
                        // DATE_MODIFIED descending makes each folder's cover its newest image.
                        mCursor = mContentResolver.query(mImageUri, null,
                                MediaStore.Images.Media.MIME_TYPE + "=? or "
                                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                                new String[]{"image/jpg", "image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

                        PictureFolder allItems = new PictureFolder();
                        // There is no slash, so this text becomes the display name and path stays
                        // empty.
                        allItems.setPath("所有图片");
                        allItems.setSelected(true);
                        folders.put(ALL_IMAGES_KEY, 0);
                        folderList.add(allItems);
                        // Every folder starts with a null entry before its images, so item lists
                        // and getCount include this placeholder.
                        allItems.addItem(null);

                        while (mCursor.moveToNext()){
                            // The DATA column holds the image's file path.
                            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            if (allItems.getCover() == null){
                                allItems.setCover(path);
                            }

                            PictureItem item = new PictureItem();
                            item.setPath(path);
                            allItems.addItem(item);

                            File parentFile = new File(path).getParentFile();
                            if (parentFile != null){
                                String parentPath = parentFile.getAbsolutePath();
                                // folders maps each parent path to the index it had in folderList
                                // when created. The all-images folder sits at 0, so the first real
                                // directory gets 1.
                                if (folders.containsKey(parentPath)){
                                    PictureFolder pictureFolder = folderList.get(folders.get(parentPath));
                                    if (pictureFolder != null) {
                                        PictureItem trueItem = new PictureItem();
                                        trueItem.setFileName(path);
                                        pictureFolder.addItem(trueItem);
                                    }
                                }else {
                                    PictureFolder trueFolder = new PictureFolder();
                                    trueFolder.setPath(parentPath);
                                    trueFolder.setCover(path);
                                    PictureItem trueItem2 = new PictureItem();
                                    trueItem2.setFileName(path);
                                    trueFolder.addItem(null);
                                    trueFolder.addItem(trueItem2);
                                    folders.put(parentPath, folderList.size());
                                    folderList.add(trueFolder);
                                }
                            }
                        }

                        // With a non-Activity context the callback is never called. A caught
                        // Throwable is printed and reported through onError.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null){
                                        callback.onFolders(folderList);
                                    }
                                }
                            });
                        }

                    }catch (Throwable t){
                        t.printStackTrace();
                        if (context instanceof Activity) {
                            final String message = "图片加载失败";
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null){
                                        callback.onError(message);
                                    }
                                }
                            });
                        }
                    }finally {
                        if (mCursor != null){
                            mCursor.close();
                        }
                        // Only the lookup map is cleared; folderList stays as handed to the
                        // callback.
                        folders.clear();
                    }
                }
            }).start();
        }else{
            if (callback != null){
                callback.onError("请确认是否存在SD卡");
            }
        }
    }
}
