/*
 * Launches a uCrop square crop of a local image file and delivers the cropped file's path to a
 * listener. startCrop builds a source URI from the given path and a destination URI for a fixed
 * file "uCrop.jpg" in a subfolder of the app cache directory. It then configures the crop screen's
 * gestures, colors and output size, and starts it from the given Activity. The host must forward
 * its onActivityResult here. A successful crop reports the output path to the CropListener set
 * through setOnUCropListener, and a failure shows a centered toast.
 */
package com.sytalor.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sytalor.comm.R;
import com.sytalor.comm.pictures.MediaFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class ImageCropper {


    /**
     * Used as both the maximum width and height of the result. With the 1:1 aspect ratio, a larger
     * crop area is scaled down to at most 150 by 150 pixels.
     */
    private static final int CROP_SIZE = 150;

    /**
     * Set through setOnUCropListener and may be null; a successful crop then only logs the path.
     */
    private CropListener cropListener;

    public void startCrop(Activity activity, String imageUrl) {
        // Any failure while building the options or launching the screen is caught and printed.
        // The caller then gets no crop screen and no callback.
        try {
            UCrop.Options options = new UCrop.Options();
            Uri sourceUri = Uri.fromFile(new File(imageUrl));
            File folerFile = new File(MediaFileUtils.getCacheDirectory(AppContext.getContext())
                    + File.separator + "zagc");
            // mkdir creates only this last folder level, so the cache directory returned above
            // must already exist.
            if (!folerFile.exists()) {
                folerFile.mkdir();
            }
            // Every crop targets this same file name in the same folder.
            Uri desUri = Uri.fromFile(new File(folerFile, "uCrop.jpg"));
            UCrop uCrop = UCrop.of(sourceUri, desUri);
            // Locks the crop box to a square, matching the equal width and height limit set
            // further down.
            uCrop.withAspectRatio(1, 1);
            options.setAllowedGestures(3, 0, 3);//设置允许的手势
            // toolbar
            options.setToolbarTitle("图片裁剪");
            options.setCropGridStrokeWidth(2);
            options.setCropFrameStrokeWidth(ResourceUtils.dpToPx(2.0F));
            options.setMaxScaleMultiplier(3.0f);
            options.setHideBottomControls(true);
            options.setShowCropGrid(false);
            options.setCircleDimmedLayer(false);
            options.setShowCropFrame(true);
            options.setToolbarWidgetColor(ResourceUtils.getColor(R.color.color_white));
            options.setDimmedLayerColor(ResourceUtils.getColor(R.color.color_60000000));
            options.setToolbarColor(ResourceUtils.getColor(R.color.color_black));
            options.setStatusBarColor(ResourceUtils.getColor(R.color.color_black));
            options.setCropGridColor(ResourceUtils.getColor(R.color.color_white));
            options.setCropFrameColor(ResourceUtils.getColor(R.color.color_white));
            options.withMaxResultSize(CROP_SIZE, CROP_SIZE);
            uCrop.withOptions(options);
            uCrop.start(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult; results other than RESULT_OK
     * and uCrop's error result are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result is matched on the request code. Codes other than UCrop.REQUEST_CROP
        // fall through to default and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    try {
                        // getOutput reads the destination URI from the result Intent. If data or
                        // the URI is missing, the exception is caught below and the generic
                        // failure toast is shown instead of calling the listener.
                        Uri uri = UCrop.getOutput(data);
                        LogUtils.legendError(uri.getPath());
                        if (cropListener != null) {
                            cropListener.onUCropSuccess(uri.getPath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showCenterToast("无法剪切图片");
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(UCrop.getError(data));
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // uCrop reports a failed crop with its own result code under the crop request code.
            handleCropError(UCrop.getError(data));
        }
    }

    /**
     * 提示剪切错误
     */
    private void handleCropError(Throwable cropError) {
        // getError may return null, so a fixed message is used then and a toast appears in both
        // cases.
        if (cropError != null) {
            ToastUtils.showCenterToast(cropError.getMessage());
        } else {
            ToastUtils.showCenterToast("无法剪切图片");
        }
    }


    public void setOnUCropListener(CropListener listener) {
        cropListener = listener;
    }

    public interface CropListener {
        // 剪切成功
        public void onUCropSuccess(String imageUrl);
    }

}
