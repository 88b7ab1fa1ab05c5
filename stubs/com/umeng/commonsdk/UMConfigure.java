/*
 * Stand-in for Umeng's common SDK set-up (com.umeng.umsdk:common), whose bytecode fails
 * verification under Robolectric. Nothing is kept or sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channel) {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
    }
}
