/*
 * Hosts the splash screen: it hides the status bar before the base onCreate, uses the
 * single-fragment container layout and loads the splash fragment into the container.
 */
package com.sytalor.zazx.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * - 闪屏
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.hideStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The fragment runs the countdown and decides which screen comes next.
        loadFragment(SplashFragment.class, null, R.id.fl_container);
    }


}
