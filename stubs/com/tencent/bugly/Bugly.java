/*
 * Stand-in for the Bugly crash-reporting SDK (com.tencent.bugly:crashreport_upgrade), whose
 * bytecode fails verification under Robolectric. It does nothing; no crash report leaves the app.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void setAppChannel(Context context, String channel) {
    }

    public static void init(Context context, String id, boolean debug) {
    }
}
