package com.sytalor.comm.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.d.f;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 封装 Glide 的请求参数，链式调用返回本类型
 */
public final class RequestOptions extends f {

    /**
     * Shared preset instances are created lazily without synchronization; each is locked after
     * creation so callers cannot change it.
     */
    private static RequestOptions defaultOptionsA;
    private static RequestOptions defaultOptionsB;
    private static RequestOptions defaultOptionsC;
    private static RequestOptions defaultOptionsD;
    private static RequestOptions defaultOptionsE;
    private static RequestOptions defaultOptionsF;


    public static RequestOptions sizeMultiplierOf(float value) {
        return new RequestOptions().sizeMultiplier(value);
    }
    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new RequestOptions().diskCacheStrategy(strategy);
    }

    public static RequestOptions priorityOf(Priority priority) {
        return new RequestOptions().priority(priority);
    }


    public static RequestOptions placeholderOf(Drawable drawable) {
        return new RequestOptions().placeholder(drawable);
    }

    public static RequestOptions placeholderResOf(int resourceId) {
        return new RequestOptions().placeholderRes(resourceId);
    }

    /**
     * errorOf sets the fallback drawable, not the error drawable.
     */
    public static RequestOptions errorOf(Drawable drawable) {
        return new RequestOptions().fallback(drawable);
    }

    /**
     * errorResOf sets the fallback resource, not the error resource.
     */
    public static RequestOptions errorResOf(int resourceId) {
        return new RequestOptions().fallbackRes(resourceId);
    }

    public static RequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new RequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public static RequestOptions overrideOf(int width, int height) {
        return new RequestOptions().override(width, height);
    }

    /**
     * fallbackResOf passes its argument to timeout, not to fallbackRes.
     */
    public static RequestOptions fallbackResOf(int resourceId) {
        return new RequestOptions().timeout(resourceId);
    }

    public static RequestOptions signatureOf(Key signature) {
        return new RequestOptions().signature(signature);
    }


    public static RequestOptions getDefaultOptionsA() {
        if (defaultOptionsA == null) {
            // Locking is the last step, so the shared preset cannot be changed by later calls.
            defaultOptionsA = new RequestOptions().fitCenter()
                    .lockOptionsFinal();
        }
        return defaultOptionsA;
    }

    public static RequestOptions getDefaultOptionsB() {
        if (defaultOptionsB == null) {
            defaultOptionsB = new RequestOptions().noTransform()
                    .lockOptionsFinal();
        }
        return defaultOptionsB;
    }

    public static RequestOptions getDefaultOptionsC() {
        if (defaultOptionsC == null) {
            defaultOptionsC = new RequestOptions().centerCrop()
                    .lockOptionsFinal();
        }
        return defaultOptionsC;
    }

    public static RequestOptions getDefaultOptionsD() {
        if (defaultOptionsD == null) {
            defaultOptionsD = new RequestOptions().noAnimation()
                    .lockOptionsFinal();
        }
        return defaultOptionsD;
    }

    public static RequestOptions transformOf(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public static RequestOptions getDefaultOptionsE() {
        if (defaultOptionsE == null) {
            defaultOptionsE = new RequestOptions().onlyRetrieveFromCache()
                    .lockOptionsFinal();
        }
        return defaultOptionsE;
    }

    public static <T> RequestOptions optionOf(Option<T> key, T value) {
        return new RequestOptions().option(key, value);
    }

    public static RequestOptions resourceClassOf(Class<?> resourceClass) {
        return new RequestOptions().resourceClass(resourceClass);
    }

    public static RequestOptions decodeFormatOf(DecodeFormat format) {
        return new RequestOptions().decodeFormat(format);
    }

    public static RequestOptions frameTimeOf(long value) {
        return new RequestOptions().frameTime(value);
    }

    public static RequestOptions downsampleOf(DownsampleStrategy strategy) {
        return new RequestOptions().downsample(strategy);
    }

    public static RequestOptions overrideSizeOf(int size) {
        return new RequestOptions().overrideSize(size);
    }

    public static RequestOptions overrideIntOf(int size) {
        return new RequestOptions().overrideInt(size);
    }

    public static RequestOptions compressFormatOf(Bitmap.CompressFormat value) {
        return new RequestOptions().compressFormat(value);
    }

    public static RequestOptions getDefaultOptionsF() {
        if (defaultOptionsF == null) {
            defaultOptionsF = new RequestOptions().autoCloneOff()
                    .lockOptionsFinal();
        }
        return defaultOptionsF;
    }


    //======================================================================================

    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return (RequestOptions) super.b(sizeMultiplier);
    }

    /**
     * This and sizeMultiplier both call an overload named b; Java picks it by argument type, here
     * boolean and there float.
     */
    public RequestOptions cacheable(boolean value) {
        return (RequestOptions) super.b(value);
    }

    public RequestOptions animated(boolean value) {
        return (RequestOptions) super.c(value);
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestOptions) super.b(strategy);
    }

    public RequestOptions priority(Priority priority) {
        return (RequestOptions) super.b(priority);
    }

    public RequestOptions placeholder(Drawable drawable) {
        return (RequestOptions) super.c(drawable);
    }

    public RequestOptions placeholderRes(int resourceId) {
        return (RequestOptions) super.f(resourceId);
    }

    public RequestOptions error(Drawable drawable) {
        return (RequestOptions) super.d(drawable);
    }

    public RequestOptions errorRes(int resourceId) {
        return (RequestOptions) super.g(resourceId);
    }

    public RequestOptions fallback(Drawable drawable) {
        return (RequestOptions) super.e(drawable);
    }

    public RequestOptions fallbackRes(int resourceId) {
        return (RequestOptions) super.h(resourceId);
    }

    public RequestOptions theme(Resources.Theme theme) {
        return (RequestOptions) super.a(theme);
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        return (RequestOptions) super.d(skip);
    }

    public RequestOptions override(int width, int height) {
        return (RequestOptions) super.b(width, height);
    }

    public RequestOptions timeout(int timeoutMs) {
        return (RequestOptions) super.i(timeoutMs);
    }


    public RequestOptions signature(Key signature) {
        return (RequestOptions) super.b(signature);
    }


    /**
     * clone and g both lead here, so copying always returns a RequestOptions.
     */
    public RequestOptions copyOptions() {
        return (RequestOptions) super.g();
    }

    public <T> RequestOptions option(Option<T> key, T value) {
        return (RequestOptions) super.b(key, value);
    }

    public RequestOptions resourceClass(Class<?> resourceClass) {
        return (RequestOptions) super.b(resourceClass);
    }

    public RequestOptions compressFormat(Bitmap.CompressFormat value) {
        return (RequestOptions) super.b(value);
    }

    public RequestOptions overrideInt(int size) {
        return (RequestOptions) super.j(size);
    }

    public RequestOptions frameTime(long frameTimeMicros) {
        return (RequestOptions) super.b(frameTimeMicros);
    }

    public RequestOptions decodeFormat(DecodeFormat format) {
        return (RequestOptions) super.b(format);
    }

    public RequestOptions lockOptions() {
        return (RequestOptions) super.k();
    }

    public RequestOptions downsample(DownsampleStrategy strategy) {
        return (RequestOptions) super.b(strategy);
    }

    public RequestOptions overrideSize(int size) {
        return (RequestOptions) super.k(size);
    }

    public RequestOptions dontTransform() {
        return (RequestOptions) super.l();
    }

    public RequestOptions centerCrop() {
        return (RequestOptions) super.m();
    }

    public RequestOptions centerInside() {
        return (RequestOptions) super.n();
    }

    public RequestOptions fitCenter() {
        return (RequestOptions) super.o();
    }

    public RequestOptions circleCrop() {
        return (RequestOptions) super.p();
    }


    public RequestOptions noTransform() {
        return (RequestOptions) super.q();
    }


    public RequestOptions dontAnimate() {
        return (RequestOptions) super.r();
    }

    public RequestOptions noAnimation() {
        return (RequestOptions) super.s();
    }


    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return (RequestOptions) super.b(transformation);
    }

    public RequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (RequestOptions) super.a(transformations);
    }


    public RequestOptions transformFrame(Transformation<Bitmap> transformation) {
        return (RequestOptions) super.c(transformation);
    }


    public <T> RequestOptions transformOfType(Class<T> clazz,
                                              Transformation<T> transformation) {
        return (RequestOptions) super.a(clazz, transformation);
    }

    public <T> RequestOptions transformType(Class<T> clazz,
                                            Transformation<T> transformation) {
        return (RequestOptions) super.b(clazz, transformation);
    }


    public RequestOptions onlyRetrieveFromCache() {
        return (RequestOptions) super.t();
    }


    public RequestOptions autoCloneOff() {
        return (RequestOptions) super.u();
    }


    public RequestOptions apply(f requestOptions) {
        return (RequestOptions) super.a(requestOptions);
    }


    public RequestOptions lockAll() {
        return (RequestOptions) super.v();
    }

    public RequestOptions lockOptionsFinal() {
        return (RequestOptions) super.w();
    }

    //======================================================================================
    // 父类方法转发到上面返回本类型的方法

    @Override
    public f a(Resources.Theme theme) {
        return theme(theme);
    }

    @Override
    public f a(f requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public <T> f a(Class<T> clazz, Transformation<T> transformation) {
        return transformOfType(clazz, transformation);
    }

    @Override
    public f a(Transformation<Bitmap>... transformations) {
        return transforms(transformations);
    }

    @Override
    public f b(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public f b(int width, int height) {
        return override(width, height);
    }

    @Override
    public f b(long frameTimeMicros) {
        return frameTime(frameTimeMicros);
    }

    @Override
    public f b(Bitmap.CompressFormat value) {
        return compressFormat(value);
    }

    @Override
    public f b(Priority priority) {
        return priority(priority);
    }

    @Override
    public f b(DecodeFormat format) {
        return decodeFormat(format);
    }

    @Override
    public f b(Key signature) {
        return signature(signature);
    }

    @Override
    public <T> f b(Option<T> key, T value) {
        return option(key, value);
    }

    @Override
    public f b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public f b(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    @Override
    public f b(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public f b(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public <T> f b(Class<T> clazz, Transformation<T> transformation) {
        return transformType(clazz, transformation);
    }

    @Override
    public f b(boolean value) {
        return cacheable(value);
    }

    @Override
    public f c(Drawable drawable) {
        return placeholder(drawable);
    }

    @Override
    public f c(Transformation<Bitmap> transformation) {
        return transformFrame(transformation);
    }

    @Override
    public f c(boolean value) {
        return animated(value);
    }

    /**
     * The checked exception is declared but never thrown by this path.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyOptions();
    }

    @Override
    public f d(Drawable drawable) {
        return error(drawable);
    }

    @Override
    public f d(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public f e(Drawable drawable) {
        return fallback(drawable);
    }

    @Override
    public f f(int resourceId) {
        return placeholderRes(resourceId);
    }

    @Override
    public f g() {
        return copyOptions();
    }

    @Override
    public f g(int resourceId) {
        return errorRes(resourceId);
    }

    @Override
    public f h(int resourceId) {
        return fallbackRes(resourceId);
    }

    @Override
    public f i(int timeoutMs) {
        return timeout(timeoutMs);
    }

    @Override
    public f j(int size) {
        return overrideInt(size);
    }

    @Override
    public f k() {
        return lockOptions();
    }

    @Override
    public f k(int size) {
        return overrideSize(size);
    }

    @Override
    public f l() {
        return dontTransform();
    }

    @Override
    public f m() {
        return centerCrop();
    }

    @Override
    public f n() {
        return centerInside();
    }

    @Override
    public f o() {
        return fitCenter();
    }

    @Override
    public f p() {
        return circleCrop();
    }

    @Override
    public f q() {
        return noTransform();
    }

    @Override
    public f r() {
        return dontAnimate();
    }

    @Override
    public f s() {
        return noAnimation();
    }

    @Override
    public f t() {
        return onlyRetrieveFromCache();
    }

    @Override
    public f u() {
        return autoCloneOff();
    }

    @Override
    public f v() {
        return lockAll();
    }

    @Override
    public f w() {
        return lockOptionsFinal();
    }
}
