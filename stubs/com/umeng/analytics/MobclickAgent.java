/*
 * Stand-in for Umeng's statistics (com.umeng.analytics.MobclickAgent), whose bytecode fails
 * verification under Robolectric. Nothing is counted or reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
