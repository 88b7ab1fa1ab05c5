/*
 * Static helpers that resolve strings, colours and drawables by resource id and read the screen
 * size and density. Every call goes through the context from AppContext.getContext(), so that
 * context must be available before any of them runs.
 */
package com.sytalor.comm.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

/**
 * Resources and screen metrics read through the application context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext.getContext(), resId);
    }

    /**
     * 屏幕宽度，单位像素
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，单位像素
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * dp转像素，四舍五入
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }
}
