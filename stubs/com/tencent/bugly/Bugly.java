/*
 * Stand-in for the Bugly crash-reporting SDK (com.tencent.bugly:crashreport_upgrade), whose
 * bytecode fails verification under Robolectric. It only keeps the settings it is given; no crash
 * report leaves the app.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static String appChannel;
    public static String appId;

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void init(Context context, String id, boolean debug) {
        appId = id;
    }
}
