/*
 * Converts sp to pixels with the display's scaled density, and sets the brightness of one
 * activity's window; a negative brightness hands control back to the system setting.
 */
package com.sytalor.comm.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen helpers: text sizes and window brightness.
 */
public class ScreenUtils {

    /**
     * sp转像素，四舍五入
     */
    public static int spToPx(float sp) {
        return (int) (sp * AppContext.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 设置当前窗口亮度
     *
     * @param brightness 0到1；负值交还系统亮度
     */
    public static void setScreenBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Non-negative values are written as given and affect only this window.
        params.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        activity.getWindow().setAttributes(params);
    }
}
