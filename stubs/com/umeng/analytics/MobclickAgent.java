/*
 * Stand-in for Umeng's statistics (com.umeng.analytics.MobclickAgent), whose bytecode fails
 * verification under Robolectric. It counts the pages that are open instead of reporting them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum PageMode {AUTO, MANUAL}

    public static PageMode pageMode = PageMode.AUTO;
    public static final List<String> openPages = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
