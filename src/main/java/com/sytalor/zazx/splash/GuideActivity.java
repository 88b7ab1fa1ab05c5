/*
 * Hosts the first-run guide screen: it hides the status bar, inflates a single-fragment container
 * layout and loads the guide fragment into it.
 */
package com.sytalor.zazx.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * - 引导页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the base onCreate, so the full-screen state is set ahead of the base class
        // setup.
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

        // No arguments are passed, because the fragment builds its own pages.
        loadFragment(GuideFragment.class, null, R.id.fl_container);

    }

}
