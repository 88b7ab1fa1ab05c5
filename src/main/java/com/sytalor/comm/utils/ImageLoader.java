/*
 * Loads images into ImageView targets from URLs, resource ids and file paths through request
 * chains started by ImageApp.with. Most loaders share one pattern: skip a null target, use the
 * same placeholder id as placeholder, fallback and error image, cross-fade with
 * getDefaultTransition, and print rather than throw any failure raised while building the request.
 * The Resized variants add override(width, height), and loadRoundedFileImage adds a transform. The
 * two Bitmap loaders deliver into a SimpleTarget instead and set the ImageView themselves in its
 * callbacks.
 */
package com.sytalor.comm.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytalor.comm.utils.image.ImageApp;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载类。对Glide的封装
 * 目标控件接口支持：ImageView
 */

public class ImageLoader {

    /**
     * 加载普通图片
     * @param target 目标控件
     * @param url 图片地址
     * @param placeHolder 默认图片Id
     */
    public static void loadImage(ImageView target, String url, int placeHolder) {

        // The same id serves three cases: placeholder while loading, fallback when url is null,
        // and error when the load fails.
        if( target != null ) {
            try {
                ImageApp.with(target.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                // Only errors thrown while building the request land here; a failed load shows the
                // error image instead.
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片，可重置图片大小
     * @param target 目标控件
     * @param url 图片地址
     * @param placeHolder 默认图片Id
     * @param width 宽度
     * @param height 高度
     */
    public static void loadImageResized(ImageView target, String url, int placeHolder, int width, int height) {

        if( target != null ) {
            try {
                 // override asks for the image at width by height pixels instead of the view's
                 // measured size.
                 ImageApp.with(target.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .override(width, height)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载普通图片
     * @param target 目标控件
     * @param resourceId 图片资源Id
     * @param placeHolder 默认图片Id
     */
    public static void loadResourceImage(ImageView target, int resourceId, int placeHolder) {

        if( target != null ) {
            try {
                // Loads a drawable resource id rather than a URL; the rest of the chain matches
                // loadImage.
                ImageApp.with(target.getContext())
                        .load(resourceId)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片，可重置图片大小
     * @param target 目标控件
     * @param resourceId 资源id
     * @param placeHolder 默认图片Id
     * @param width 宽度
     * @param height 高度
     */
    public static void loadResourceImageResized(ImageView target, int resourceId, int placeHolder, int width, int height) {

        if( target != null ) {
            try {
                // Resource-id counterpart of loadImageResized, with the same options and the same
                // override(width, height).
                ImageApp.with(target.getContext())
                        .load(resourceId)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .override(width, height)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片，与loadImage相比省略了dontAnimate()调用
     * @param target 目标控件
     * @param url 图片地址
     * @param placeHolder 默认图片Id
     */
    public static void loadImageWithoutFade(ImageView target, String url, int placeHolder) {
        if( target != null ) {
            try {
                // This chain is identical to loadImage except that the dontAnimate() step is left out.
                ImageApp.with(target.getContext())
                        .load(url)
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .transition(getDefaultTransition())
                        .into(target);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片，可重置图片大小
     * @param target 目标控件
     * @param url 本地存储图片路径
     * @param placeHolder 默认图片Id
     * @param width 宽度
     * @param height 高度
     */
    public static void loadFileImageResized(ImageView target, String url, int placeHolder, int width, int height) {

        if( target != null ) {
            try {
                // The path is wrapped in a File; a null path makes this constructor throw, which
                // the catch only prints, so nothing is shown, not even the placeholder.
                File file = new File(url);
                ImageApp.with(target.getContext())
                        .load(file)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .override(width, height)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载本地图片
     * @param target 目标控件
     * @param url 本地存储图片路径
     * @param placeHolder 默认图片Id
     */
    public static void loadFileImage(ImageView target, String url, int placeHolder) {

        if( target != null ) {
            try {
                // Same chain as loadFileImageResized without override, so the view's size decides
                // the decode size.
                File file = new File(url);
                ImageApp.with(target.getContext())
                        .load(file)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .transition(getDefaultTransition())
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载本地图片，并对底部做圆角处理
     * @param target 目标控件
     * @param url 本地存储图片路径
     * @param placeHolder 默认图片Id
     */
    public static void loadRoundedFileImage(ImageView target, String url, int placeHolder) {

        if( target != null ) {
            try {
                File file = new File(url);
                // RoundedCornersTransformation with radius 128 and margin 0 rounds only the two
                // bottom corners, leaving the top square.
                ImageApp.with(target.getContext())
                        .load(file)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .transition(getDefaultTransition())
                        .transform(new RoundedCornersTransformation(128, 0, RoundedCornersTransformation.CornerType.BOTTOM))
                        .into(target);
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 加载图片，加载中显示进度条并隐藏目标控件，结束后隐藏进度条并显示目标控件
     * @param target 目标控件
     * @param url 图片地址
     * @param placeHolder 默认图片Id
     * @param progressBar 进度条控件
     */
    public static void loadBitmapWithProgress(ImageView target, String url, final int placeHolder, final ProgressBar progressBar) {

        // Final copy so the anonymous SimpleTarget can reach the view from its callbacks.
        final ImageView targetImageView = target;

        if( target != null ) {
            try {
                // No placeholder or error options are set on this chain, so the drawables passed
                // to the callbacks are ignored and placeHolder is applied by hand instead.
                ImageApp.with(target.getContext())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The image view is shown again before the bitmap is set,
                                // reversing what onLoadStarted() did.
                                targetImageView.setVisibility(View.VISIBLE);
                                // A null bitmap falls back to the placeholder resource.
                                if (bitmap != null) {
                                    targetImageView.setImageBitmap(bitmap);
                                }
                                else {
                                    targetImageView.setImageResource(placeHolder);
                                }
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {

                                // Loading start shows the progress bar and hides the image; the
                                // success and failure callbacks undo this.
                                if( progressBar != null ) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }

                                targetImageView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                // On failure the view comes back with the placeholder so it is
                                // never left hidden.
                                if( progressBar != null ) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                targetImageView.setVisibility(View.VISIBLE);
                                targetImageView.setImageResource(placeHolder);
                            }
                        });
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载普通图片，并设置Width和Height
     * @param target 目标控件
     * @param url 图片地址
     * @param placeHolder 默认图片Id
     * @param width 宽度
     * @param height 高度
     */
    public static void loadBitmapResized(ImageView target, String url, final int placeHolder, int width, int height) {

        final ImageView targetImageView = target;

        if( target != null ) {
            try {
                // Unlike loadBitmapWithProgress, this chain sets placeholder and error options, so
                // those drawables reach onLoadStarted and onLoadFailed.
                ImageApp.with(target.getContext())
                        .asBitmap()
                        .load(url)
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .fallback(placeHolder)
                        .error(placeHolder)
                        .override(width, height)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // A null bitmap is ignored, leaving whatever drawable the view
                                // already shows.
                                if (bitmap != null) {
                                    targetImageView.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                // super keeps SimpleTarget's own handling; getCurrent picks the
                                // drawable for the placeholder's current state.
                                super.onLoadStarted(placeholder);
                                if (placeholder != null) {
                                    targetImageView.setImageDrawable(placeholder.getCurrent());
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                                // Shows the error drawable, which comes from the placeHolder id
                                // set above; a null drawable leaves the view as it was.
                                if (placeholder != null) {
                                    targetImageView.setImageDrawable(placeholder.getCurrent());
                                }
                            }
                        });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static DrawableTransitionOptions getDefaultTransition() {
        // Each call builds a fresh default cross-fade, used by every loader that sets a
        // transition.
        return DrawableTransitionOptions.withCrossFade();
    }

}
