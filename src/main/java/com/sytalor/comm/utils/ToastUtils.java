/*
 * A second set of reusable toasts, independent of ToastHelper. It keeps three static Toast
 * instances, created lazily from the application context and reused by replacing their text.
 * showToast uses the field centerToast at default placement, showCenterToast uses shortToast and
 * centers it, and showLongCenterToast uses its own long-duration instance.
 */
package com.sytalor.comm.utils;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    private static Toast shortToast = null;
    private static Toast centerToast = null;
    private static Toast longCenterToast = null;

    public static void showToast(int resID) {
        showToast(AppContext.getContext().getString(resID));
    }

    public static void showToast(String message) {
        // This field is never given a gravity anywhere in this class, so these toasts appear at
        // the default position.
        if (centerToast == null) {
            centerToast = Toast.makeText(AppContext.getContext(),
                    message, Toast.LENGTH_SHORT);
        } else {
            centerToast.setText(message);
        }
        centerToast.show();
    }

    public static void showCenterToast(String message) {
        if (shortToast == null) {
            shortToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            shortToast.setText(message);
        }
        // Gravity is set on shortToast only, so it never affects the instance used by showToast.
        shortToast.setGravity(Gravity.CENTER, 0, 0);
        shortToast.show();
    }

    public static void showLongCenterToast(String message) {
        if (longCenterToast == null) {
            // Uses its own instance with long duration, so it does not replace the short toasts.
            longCenterToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG);
        } else {
            longCenterToast.setText(message);
        }
        longCenterToast.setGravity(Gravity.CENTER, 0, 0);
        longCenterToast.show();
    }

    public static void cancelAllToasts() {
        // Each existing instance is cancelled but kept for reuse; fields never created are
        // skipped.
        if (shortToast != null) {
            shortToast.cancel();
        }
        if (centerToast != null) {
            centerToast.cancel();
        }

        if (longCenterToast != null) {
            longCenterToast.cancel();
        }
    }

}
