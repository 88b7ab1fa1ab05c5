/*
 * Extends Glide's request manager so that as(), asBitmap() and the load overloads return
 * ImageRequest. ImageRequest is a request builder whose option setters return ImageRequest again,
 * so placeholder, size and transform calls chain before a target. as() builds every ImageRequest,
 * and the base versions of asBitmap and load create their builders through as(), so the downcasts
 * hold. The casts in ImageApp.with rely on Glide constructing this class as its request manager.
 */
package com.sytalor.comm.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * Glide 的请求管理器，load/asBitmap 返回 ImageRequest，可直接链式设置占位图、尺寸、变换等选项。
 * Glide 通过 GeneratedAppGlideModuleImpl 的工厂创建本类型，ImageApp.with 才能转换成功。
 */
public class ImageRequests extends RequestManager {

    public ImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public static ImageRequests with(Context context) {
        return ImageApp.with(context);
    }

    @Override
    public <ResourceType> ImageRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder this manager hands out is created here, which is what makes the
        // ImageRequest casts below succeed.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequest<Drawable> load(String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    public ImageRequest<Drawable> load(File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @Override
    public ImageRequest<Drawable> load(Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    /**
     * A request whose option setters return the request itself, so options and targets chain.
     */
    public static class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

        ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
            super(glide, requestManager, transcodeClass, context);
        }

        @Override
        public ImageRequest<TranscodeType> load(String string) {
            // The base load returns the same builder, so the cast only narrows its static type.
            return (ImageRequest<TranscodeType>) super.load(string);
        }

        @Override
        public ImageRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
            return (ImageRequest<TranscodeType>) super.transition(transitionOptions);
        }

        public ImageRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
            // Options are taken through getMutableOptions and assigned back to requestOptions, so
            // the setting lands on this builder's own options before the request starts.
            requestOptions = getMutableOptions().placeholder(resourceId);
            return this;
        }

        public ImageRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
            requestOptions = getMutableOptions().fallback(resourceId);
            return this;
        }

        public ImageRequest<TranscodeType> error(@DrawableRes int resourceId) {
            requestOptions = getMutableOptions().error(resourceId);
            return this;
        }

        /**
         * Width and height are in pixels and replace the size Glide would otherwise take from the
         * target.
         */
        public ImageRequest<TranscodeType> override(int width, int height) {
            requestOptions = getMutableOptions().override(width, height);
            return this;
        }

        /**
         * Turns off transition animations, so the loaded image appears at once.
         */
        public ImageRequest<TranscodeType> dontAnimate() {
            requestOptions = getMutableOptions().dontAnimate();
            return this;
        }

        public ImageRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
            // Applies the Bitmap transformation, such as a crop or rounding, to the decoded image.
            requestOptions = getMutableOptions().transform(transformation);
            return this;
        }
    }
}
