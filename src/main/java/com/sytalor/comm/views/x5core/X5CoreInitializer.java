/*
 * Starts the X5 web core environment setup with a callback that logs the flag reported when view
 * initialization finishes, and does nothing when the core finishes.
 */
package com.sytalor.comm.views.x5core;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class X5CoreInitializer {
    public static void initX5(Context context) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        QbSdk.initX5Environment(context, cb);
    }
}
