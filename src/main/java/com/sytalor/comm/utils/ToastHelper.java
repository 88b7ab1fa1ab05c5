/*
 * Shows toasts through four lazily created static Toast instances, one per style, all built from
 * the application context. Each show call reuses its style's instance by replacing the text, so a
 * new message of one style replaces the one before instead of queueing behind it. cancelAllToasts
 * cancels every instance created so far.
 */
package com.sytalor.comm.utils;

import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Toast.makeText needs a thread with a Looper, and these fields are shared without locking, so
     * show calls belong on the main thread.
     */
    private static Toast shortToast = null;
    private static Toast longToast = null;
    private static Toast centerToast = null;
    private static Toast centerToastSecond = null;

    public static void showToast(int resId) {
        // Resolves the string resource with the application context and then reuses the String
        // overload.
        showToast(AppContext.getContext().getString(resId));
    }

    public static void showToast(String message) {
        if (shortToast == null) {
            shortToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            shortToast.setText(message);
        }
        shortToast.show();
    }

    public static void showLongToast(String message) {
        if (longToast == null) {
            longToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG);
        } else {
            longToast.setText(message);
        }
        longToast.show();
    }

    public static void showCenterToast(String message) {
        if (centerToast == null) {
            centerToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            centerToast.setText(message);
        }
        // Gravity is set only on the centered instances; shortToast and longToast keep the default
        // position.
        centerToast.setGravity(Gravity.CENTER, 0, 0);
        centerToast.show();
    }

    public static void showCenterToastSecond(String message) {
        if (centerToastSecond == null) {
            // This instance is separate from centerToast, so a message here does not replace one
            // shown through showCenterToast.
            centerToastSecond = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            centerToastSecond.setText(message);
        }
        centerToastSecond.setGravity(Gravity.CENTER, 0, 0);
        centerToastSecond.show();
    }

    /**
     * centerToastSecond is cancelled here as well.
     */
    public static void cancelAllToasts() {
        // Null fields are skipped. Cancelled instances stay in their fields and are reused by the
        // next show call.
        if (centerToast != null) {
            centerToast.cancel();
        }
        if (centerToastSecond != null) {
            centerToastSecond.cancel();
        }
        if (shortToast != null) {
            shortToast.cancel();
        }
        if (longToast != null) {
            longToast.cancel();
        }
    }

}
