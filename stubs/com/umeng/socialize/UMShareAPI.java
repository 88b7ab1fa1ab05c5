// Stand-in for UMShareAPI of the Umeng share SDK (not served by Maven Central).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Share service handle. No share platform can be reached here, so there is no platform result
 * to hand on in onActivityResult and nothing to free in release.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
