/*
 * Hosts the logistics fragment under a light status bar and a fixed title. The layout comes from
 * CommonActivity, and initViews places the fragment with an empty argument bundle.
 */
package com.sytalor.zazx.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.StatusBarUtils;

/**
 * 功能:物流信息
 *
 */

public class LogisticsInfoActivity extends CommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("物流信息");
        titleView.applyLightTheme();
        // The fragment reads no arguments, so it is given an empty Bundle.
        loadFragment(LogisticsInfoFragment.class, new Bundle());
    }
}
