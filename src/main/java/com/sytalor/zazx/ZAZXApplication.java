/*
 * Tinker application shell that hands app logic to ZAZXApplicationLike. It pins the font scale at
 * 1 by resetting the resources whenever a different scale appears.
 */
package com.sytalor.zazx;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class ZAZXApplication extends TinkerApplication {
    public ZAZXApplication() {
        // Enables all Tinker patch types, names the delegate and loader classes, and turns load
        // verification off.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.sytalor.zazx.ZAZXApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 锁死字体大小
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        try {
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = new Configuration();
                // setToDefaults resets the whole configuration, not only the font scale, before it
                // is applied to these resources.
                newConfig.setToDefaults();//设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }
}
