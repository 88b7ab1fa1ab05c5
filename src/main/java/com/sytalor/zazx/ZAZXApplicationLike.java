/*
 * Holds the startup logic that the Tinker shell delegates to. onBaseContextAttached installs
 * multidex and the Bugly Tinker hooks first. onCreate then sets up the app context and preferences
 * on the main thread, reads the install channel from the APK, and starts each SDK setup on its own
 * new thread. Those threads run concurrently, so no order among Bugly, X5, stats, share and push
 * setup is guaranteed.
 */
package com.sytalor.zazx;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.LeakCanary;
import com.sytalor.comm.utils.BuildKey;
import com.sytalor.comm.utils.UmengStatsHelper;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.comm.views.x5core.X5CoreInitializer;
import com.sytalor.zazx.jpush.JPushUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class ZAZXApplicationLike extends DefaultApplicationLike {

    public ZAZXApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (LeakCanary.isInAnalyzerProcess(getApplication())) {
            // This process is dedicated to LeakCanary for heap analysis.
            return;
        }

        //初始化上下文
        AppContext.init(getApplication());

        // 初始化首选项存储
        initPrefs();

        initLeakCanary();

        // Read once on the main thread and captured by the Bugly and both Umeng setup threads.
        String channel = WalleChannelReader.getChannel(getApplication());
        LogUtils.legendError("渠道号 = " + channel);

        initBugly(channel);

        initTBS();

        initUmengStatistics(channel);

        initUmengShare(channel);

        initJPush();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed before classes from secondary dex files load, so it runs as
        // soon as the base context exists, ahead of the Tinker setup.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // The delegate is not itself an Application, so callbacks are registered on the real
        // application instance.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private void initBugly(final String channel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sets the channel before init; the app id comes from the ONLINE build key.
                Bugly.setAppChannel(getApplication(), channel);
                Bugly.init(getApplication(), BuildKey.getBuildKey("ONLINE").getBuglyAppId(), true);
            }
        }).start();
    }

    protected void initPrefs() {
        // Preferences use a file named after the package plus "_preference", opened in
        // multi-process mode; subclasses can override this.
        PrefsUtils.init(getApplication(), getApplication().getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 检测内存泄漏
     * 放到子线程中执行
     */
    private void initLeakCanary() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again inside the thread; any failure is caught and printed so it
                    // does not crash the app.
                    if (LeakCanary.isInAnalyzerProcess(getApplication())) {
                        // This process is dedicated to LeakCanary for heap analysis.
                        return;
                    }
                    LeakCanary.install(getApplication());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化腾讯内核
     */
    private void initTBS() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs X5 setup off the main thread; its result is only logged by the
                // initializer's callback.
                X5CoreInitializer.initX5(getApplication());
            }
        }).start();
    }

    /**
     * 初始化统计
     */
    private void initUmengStatistics(final String channel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure in stats setup is caught and only printed.
                    UmengStatsHelper.init(getApplication(), channel);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化友盟分享
     */
    private void initUmengShare(final String channel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Initializes Umeng for phone devices with the ONLINE build key's app key and the
                // channel, then registers credentials for three share platforms.
                UMConfigure.init(getApplication(), BuildKey.getBuildKey("ONLINE").getUmengKey(), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
                PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
                PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
            }
        }).start();
    }

    /**
     * 初始化推送
     */
    private void initJPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Initializes push first, then runs JPushUtils' custom style setup; a failure
                    // in either is caught and printed.
                    JPushUtils.init(getApplication());
                    JPushUtils.setJPushStyleCustom(getApplication());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
