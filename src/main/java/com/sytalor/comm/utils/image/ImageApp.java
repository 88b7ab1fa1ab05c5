/*
 * A static facade over Glide: every method forwards to the matching Glide static method. The with
 * overloads return Glide's request manager for a Context, Activity, fragment or View cast to
 * ImageRequests, so loads follow that owner's lifecycle as Glide ties them.
 */
package com.sytalor.comm.utils.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * ImageApp 替代 Glide
 */
public final class ImageApp {
   
    /**
     * Not instantiable; all members are static.
     */
    private ImageApp() {
        // private constructor
    }

    @Nullable
    public static File getPhotoCacheDir(Context context) {
        // Can return null, as the annotation states, when Glide finds no cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheFile(Context context, String name) {
        return Glide.getPhotoCacheDir(context, name);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Replaces Glide's global instance, and tearDown below clears it. Both are marked for test
        // use only.
        Glide.init(glide);
    }

   
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    public static ImageRequests with(Context context) {
        // Each overload casts whatever Glide.with returns. If that object is not an ImageRequests,
        // a ClassCastException is thrown at the call.
        return (ImageRequests) Glide.with(context);
    }

    public static ImageRequests with(Activity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    public static ImageRequests with(FragmentActivity activity) {
        return (ImageRequests) Glide.with(activity);
    }

    public static ImageRequests with(Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    public static ImageRequests with(android.support.v4.app.Fragment fragment) {
        return (ImageRequests) Glide.with(fragment);
    }

    public static ImageRequests with(View view) {
        return (ImageRequests) Glide.with(view);
    }
}
