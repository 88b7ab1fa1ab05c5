package com.sytalor.comm.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng statistics set-up.
 */
public class UmengStatsHelper {

    public static void init(Context context, String channel) {
        UMConfigure.preInit(context, BuildKey.getBuildKey("ONLINE").getUmengKey(), channel);
        // Pages are reported by hand: BaseActivity and LanLoadBaseFragment call onPageStart/onPageEnd.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
