/*
 * Glide options subclass in which every chaining method returns this subclass, so chains keep the
 * type without casts at the call site. Static ...Of factories each start a fresh instance with one
 * setting. getDefaultOptionsA to F lazily build shared presets with one transformation or flag and
 * finish them with lockOptionsFinal. Instance methods either override a parent method and cast
 * super's result, or add a renamed method such as cacheable, animated, noTransform, autoCloneOff
 * or lockOptionsFinal that calls a parent method directly through super. The parent overrides in
 * the last block forward to those renamed methods, so both names end in one super call.
 */
package com.sytalor.comm.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 封装 Glide 的请求参数，链式调用返回本类型
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions {

    /**
     * Presets stay null until their getter first runs. The getters have no locking, so first calls
     * on two threads may each build and store an instance.
     */
    private static RequestOptions defaultOptionsA;
    private static RequestOptions defaultOptionsB;
    private static RequestOptions defaultOptionsC;
    private static RequestOptions defaultOptionsD;
    private static RequestOptions defaultOptionsE;
    private static RequestOptions defaultOptionsF;


    /**
     * Each factory returns a new, unlocked instance that callers can keep changing.
     */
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

    public static RequestOptions errorOf(Drawable drawable) {
        return new RequestOptions().error(drawable);
    }

    public static RequestOptions errorResOf(int resourceId) {
        return new RequestOptions().errorRes(resourceId);
    }

    public static RequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        // skipMemoryCache has no override in this class, so its parent return type needs an
        // explicit cast.
        return (RequestOptions) new RequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public static RequestOptions overrideOf(int width, int height) {
        return new RequestOptions().override(width, height);
    }

    public static RequestOptions fallbackResOf(int resourceId) {
        return new RequestOptions().fallbackRes(resourceId);
    }

    public static RequestOptions signatureOf(Key signature) {
        return new RequestOptions().signature(signature);
    }


    /**
     * lockOptionsFinal calls Glide's autoClone. Later changes to a shared preset therefore act on
     * a copy and leave the preset as built.
     */
    public static RequestOptions getDefaultOptionsA() {
        if (defaultOptionsA == null) {
            defaultOptionsA = new RequestOptions().fitCenter()
                    .lockOptionsFinal();
        }
        return defaultOptionsA;
    }

    public static RequestOptions getDefaultOptionsB() {
        if (defaultOptionsB == null) {
            // noTransform calls dontTransform, so this preset applies no transformation at all.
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
            // circleCrop preset, shared and auto-cloned like the others.
            defaultOptionsD = new RequestOptions().circleCrop()
                    .lockOptionsFinal();
        }
        return defaultOptionsD;
    }

    public static RequestOptions transformOf(Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    public static RequestOptions getDefaultOptionsE() {
        if (defaultOptionsE == null) {
            // Loads using this preset read only from Glide's caches and do not fetch the source.
            defaultOptionsE = new RequestOptions().onlyRetrieveFromCache()
                    .lockOptionsFinal();
        }
        return defaultOptionsE;
    }

    public static <T> RequestOptions optionOf(Option<T> key, T value) {
        return new RequestOptions().set(key, value);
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
            // autoCloneOff calls super.dontAnimate, so this preset turns off animation before
            // being auto-cloned like the others.
            defaultOptionsF = new RequestOptions().autoCloneOff()
                    .lockOptionsFinal();
        }
        return defaultOptionsF;
    }


    //======================================================================================

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        // Each cast in this class holds because the parent returns either this instance or, once
        // auto-cloned, a copy made by clone, which keeps this subclass.
        return (RequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public RequestOptions cacheable(boolean value) {
        // Calls useUnlimitedSourceGeneratorsPool through super under another name. The parent
        // override below forwards back here.
        return (RequestOptions) super.useUnlimitedSourceGeneratorsPool(value);
    }

    public RequestOptions animated(boolean value) {
        // Calls useAnimationPool through super; the override below routes the parent name here.
        return (RequestOptions) super.useAnimationPool(value);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (RequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (RequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions placeholder(Drawable drawable) {
        return (RequestOptions) super.placeholder(drawable);
    }

    public RequestOptions placeholderRes(int resourceId) {
        // Resource-id form of placeholder. The parent's placeholder(int) override below forwards
        // here, and this calls super directly to avoid looping.
        return (RequestOptions) super.placeholder(resourceId);
    }


    public RequestOptions errorRes(int resourceId) {
        return (RequestOptions) super.error(resourceId);
    }


    public RequestOptions fallbackRes(int resourceId) {
        return (RequestOptions) super.fallback(resourceId);
    }

    @Override
    public RequestOptions theme(Resources.Theme theme) {
        return (RequestOptions) super.theme(theme);
    }


    @Override
    public RequestOptions override(int width, int height) {
        return (RequestOptions) super.override(width, height);
    }


    @Override
    public RequestOptions signature(Key signature) {
        return (RequestOptions) super.signature(signature);
    }


    /**
     * clone leads here, so copying always returns a RequestOptions.
     */
    public RequestOptions copyOptions() {
        return (RequestOptions) super.clone();
    }

    public RequestOptions resourceClass(Class<?> resourceClass) {
        return (RequestOptions) super.decode(resourceClass);
    }

    public RequestOptions compressFormat(Bitmap.CompressFormat value) {
        return (RequestOptions) super.encodeFormat(value);
    }

    public RequestOptions overrideInt(int size) {
        // override(int) uses the value for both width and height, e.g. overrideInt(200) requests
        // 200 by 200 pixels.
        return override(size);
    }

    public RequestOptions frameTime(long frameTimeMicros) {
        // Takes the frame time in microseconds and calls super.frame.
        return (RequestOptions) super.frame(frameTimeMicros);
    }

    public RequestOptions decodeFormat(DecodeFormat format) {
        return (RequestOptions) super.format(format);
    }

    public RequestOptions lockOptions() {
        // lockOptions and lockAll both end in Glide's lock. After that, changes on this instance
        // throw IllegalStateException instead of producing a copy.
        return lockAll();
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return (RequestOptions) super.downsample(strategy);
    }

    public RequestOptions overrideSize(int size) {
        return override(size);
    }


    @Override
    public RequestOptions centerCrop() {
        return (RequestOptions) super.centerCrop();
    }


    @Override
    public RequestOptions fitCenter() {
        return (RequestOptions) super.fitCenter();
    }


    public RequestOptions noTransform() {
        // dontTransform is overridden below to cast super's result, so this also returns the
        // subclass.
        return dontTransform();
    }


    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return (RequestOptions) super.transform(transformation);
    }

    @Override
    public RequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (RequestOptions) super.transforms(transformations);
    }


    public RequestOptions transformFrame(Transformation<Bitmap> transformation) {
        // Optional form: resource types without a matching transformation are left untransformed
        // instead of failing the load.
        return (RequestOptions) super.optionalTransform(transformation);
    }


    public <T> RequestOptions transformOfType(Class<T> clazz,
                                              Transformation<T> transformation) {
        return (RequestOptions) super.optionalTransform(clazz, transformation);
    }

    public <T> RequestOptions transformType(Class<T> clazz,
                                            Transformation<T> transformation) {
        return (RequestOptions) super.transform(clazz, transformation);
    }


    public RequestOptions onlyRetrieveFromCache() {
        // Shorthand for onlyRetrieveFromCache(true), used by getDefaultOptionsE.
        return onlyRetrieveFromCache(true);
    }


    public RequestOptions autoCloneOff() {
        return (RequestOptions) super.dontAnimate();
    }


    @Override
    public RequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        return (RequestOptions) super.apply(requestOptions);
    }


    public RequestOptions lockAll() {
        return (RequestOptions) super.lock();
    }

    public RequestOptions lockOptionsFinal() {
        // autoClone both locks the instance and makes later changes act on a clone. The shared
        // presets rely on this.
        return (RequestOptions) super.autoClone();
    }

    //======================================================================================
    // 父类方法转发到上面返回本类型的方法

    @Override
    public <T> RequestOptions optionalTransform(Class<T> clazz, Transformation<T> transformation) {
        // Parent overrides here forward to the renamed methods above. Those call super explicitly,
        // which keeps each pair from calling back into the other.
        return transformOfType(clazz, transformation);
    }

    @Override
    public RequestOptions frame(long frameTimeMicros) {
        return frameTime(frameTimeMicros);
    }

    @Override
    public RequestOptions encodeFormat(Bitmap.CompressFormat value) {
        return compressFormat(value);
    }

    @Override
    public RequestOptions format(DecodeFormat format) {
        return decodeFormat(format);
    }

    @Override
    public <T> RequestOptions set(Option<T> key, T value) {
        // Used by optionOf; only casts super's result.
        return (RequestOptions) super.set(key, value);
    }

    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public <T> RequestOptions transform(Class<T> clazz, Transformation<T> transformation) {
        return transformType(clazz, transformation);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean value) {
        return cacheable(value);
    }

    @Override
    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return transformFrame(transformation);
    }

    @Override
    public RequestOptions useAnimationPool(boolean value) {
        return animated(value);
    }

    @Override
    public RequestOptions fallback(Drawable drawable) {
        return (RequestOptions) super.fallback(drawable);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean skip) {
        return (RequestOptions) super.onlyRetrieveFromCache(skip);
    }

    @Override
    public RequestOptions error(Drawable drawable) {
        return (RequestOptions) super.error(drawable);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        // placeholder(int) goes through placeholderRes to super.placeholder(int).
        return placeholderRes(resourceId);
    }

    @Override
    public RequestOptions clone() {
        // Routed through copyOptions, which calls super.clone.
        return copyOptions();
    }

    @Override
    public RequestOptions fallback(int resourceId) {
        return fallbackRes(resourceId);
    }

    @Override
    public RequestOptions error(int resourceId) {
        return errorRes(resourceId);
    }

    @Override
    public RequestOptions override(int size) {
        // Single-size form of override, used by overrideInt and overrideSize.
        return (RequestOptions) super.override(size);
    }

    @Override
    public RequestOptions encodeQuality(int size) {
        return (RequestOptions) super.encodeQuality(size);
    }

    @Override
    public RequestOptions disallowHardwareConfig() {
        return (RequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public RequestOptions timeout(int size) {
        return (RequestOptions) super.timeout(size);
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return (RequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (RequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (RequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions centerInside() {
        return (RequestOptions) super.centerInside();
    }

    @Override
    public RequestOptions optionalCircleCrop() {
        return (RequestOptions) super.optionalCircleCrop();
    }

    @Override
    public RequestOptions circleCrop() {
        return (RequestOptions) super.circleCrop();
    }

    @Override
    public RequestOptions dontTransform() {
        return (RequestOptions) super.dontTransform();
    }

    @Override
    public RequestOptions dontAnimate() {
        // dontAnimate goes through autoCloneOff, which calls super.dontAnimate.
        return autoCloneOff();
    }

    @Override
    public RequestOptions lock() {
        // lock forwards to lockAll, and autoClone below forwards to lockOptionsFinal, so either
        // name ends in the same super call.
        return lockAll();
    }

    @Override
    public RequestOptions autoClone() {
        return lockOptionsFinal();
    }
}
