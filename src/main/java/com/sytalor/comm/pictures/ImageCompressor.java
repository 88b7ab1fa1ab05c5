/*
 * Shrinks a picture file into a cached JPEG and hands its path back through a StringCallback.
 * compressAsync builds a file name from the source path inside the "zagc" cache directory and
 * reuses that file if it already exists. Otherwise it decodes a downsampled bitmap with
 * decodeSampled and writes it with saveBitmap. The work runs on an IO thread and the callback runs
 * on the main thread. decodeSampled reads the bounds first, falls back to EXIF sizes, and gets an
 * integer divisor from calculateSampleSize. compressToSize separately re-encodes a bitmap until
 * its bytes fit a limit.
 */
package com.sytalor.comm.pictures;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.sytalor.comm.base.StringCallback;
import com.sytalor.comm.beans.CompressImage;
import com.sytalor.comm.utils.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * The callback gets the output path, or null if any step throws. size targets the width when
     * isWidth is true, otherwise the height. isDelOri deletes the source even when a cached copy
     * is reused.
     */
    public static void compressAsync(final String path, final int size, final boolean isWidth, final boolean isDelOri, final StringCallback callback) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> xs) throws Exception {
                try {
                    File file;
                    String newPath =null;
                    File dir = new File(MediaFileUtils.getCacheDirectory(AppContext.getContext()), "zagc");
                    if (!dir.exists()){
                        dir.mkdir();
                    }
                    // The name encodes the whole source path, so "/sdcard/a.png" becomes
                    // "_sdcard_a_png_compress.jpg". A later call for the same path returns this
                    // file whatever size or isWidth it passes.
                    String fileName = path.replace(File.separator, "_");
                    fileName = fileName.replace(".", "_")+"_compress.jpg";
                    file = new File(dir, fileName);
                    if (file != null){
                        if (!file.exists()){
                            file.createNewFile();
                            // The file exists from here on; it is removed again if decoding or
                            // saving fails, so a later call with this path tries once more.
                            Bitmap bitmap = decodeSampled(path, size, isWidth);
                            newPath = file.getAbsolutePath();
                            // The bitmap is recycled only after a successful write. Otherwise the
                            // empty file is removed and the call fails.
                            if (saveBitmap(bitmap, newPath)) {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            } else {
                                file.delete();
                                throw new IOException("Cannot decode image: " + path);
                            }
                        }else{
                            newPath = file.getAbsolutePath();
                        }
                    }

                    if (isDelOri){ //删除源文件
                        File sourceFile = new File(path);
                        if (sourceFile.exists()){
                            sourceFile.delete();
                        }
                    }
                    xs.onNext(newPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    xs.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Object o) {
                handleResult((String)o);
            }

            public void handleResult(@NonNull String s) {
                if (callback != null){
                    callback.onResult(s);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (callback != null){
                    callback.onResult(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Writes bitmap as JPEG at quality 100. Returns true once the output stream has opened, and
     * false for a null bitmap without touching the file.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        boolean success = false;
        FileOutputStream fileOutputStream = null;
        if (bitmap != null){
            try {
                fileOutputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }finally {
                if (fileOutputStream != null){
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    /**
     * Decodes the whole file at full resolution in RGB_565, which takes two bytes per pixel.
     */
    public static Bitmap decodeFile(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight; the second decodes the pixels at the chosen inSampleSize. An empty path returns
     * null.
     */
    public static Bitmap decodeSampled(String path, int size, boolean isWidth){
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(path, options);
            //获得这个图片的宽和高
            int width = options.outWidth;
            int height = options.outHeight;

            Log.i("TAG", "outWidth = "+ width);
            Log.i("TAG", "outHeight = " + height);

            // BitmapFactory reports -1 when it cannot read the size, and then the EXIF length and
            // width tags supply it. If EXIF reading throws, the -1 stays: -1 divided by size is 0,
            // so the sample size becomes 1.
            if (height == -1 || width == -1 ){
                try {
                    ExifInterface exifInterface = new ExifInterface(path);
                    height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.ORIENTATION_NORMAL);
                    width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.ORIENTATION_NORMAL);

                    Log.i("TAG", "exif height: "+ height);
                    Log.i("TAG", "exif width: " + width);

                    options.outWidth = width;
                    options.outHeight = height;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            options.inSampleSize = calculateSampleSize(options,size, isWidth);
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Same decode as decodeSampled, and also stores the decoded width in compressImage when both
     * are non-null.
     */
    public static Bitmap decodeSampledWithSize(String path, int size, boolean isWidth, CompressImage compressImage){
        Bitmap bitmap = decodeSampled(path,size,isWidth);
        if (compressImage != null && bitmap != null){
            compressImage.setWidth(bitmap.getWidth());
        }
        return bitmap;
    }

    /**
     * Encodes originalBitmap as PNG into memory. While the result is over limitSizeOfKB (integer
     * kilobytes, so 1500 bytes counts as 1), it re-encodes as JPEG with quality starting at 90 and
     * dropping by 10 each round down to 0. Recycles originalBitmap, so callers must not use it
     * afterwards.
     */
    public static Bitmap compressToSize(Bitmap originalBitmap, int limitSizeOfKB) {
        Bitmap scaledBitmap = null;
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); //把bitmap100%高质量压缩 到 boas
        while (baos.toByteArray().length / 1024 > limitSizeOfKB && quality >= 0) {//如果压缩后大于限制大小，则降低质量，重新压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按当前质量重新压缩
            quality = quality - 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//将baos中压缩后的数据转为输入流
        scaledBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Returns the chosen side divided by size, floored, with a minimum of 1: 4000 with size 1000
     * gives 4, and 1800 gives 1. BitmapFactory rounds this down to a power of two, so 3 acts as 2.
     * size must be positive.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int size, boolean isWidth) {
        int length;
        int finalLength;
        if (isWidth){
            length = options.outWidth ;
            finalLength = options.outWidth ;
        }else{
            length = options.outHeight;
            finalLength = options.outHeight;
        }
        while(length >= size){
            length /= 2;
        }
        int inSampleSize = finalLength/size;
        return inSampleSize <= 0 ? 1 : inSampleSize;
    }
}
