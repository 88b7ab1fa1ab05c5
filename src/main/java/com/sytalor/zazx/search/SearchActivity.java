/*
 * Hosts the search screen by loading SearchFragment into a single-container layout. It passes the
 * fragment the caller's isFromGoodsSearch flag, which is false when the intent lacks it.
 */
package com.sytalor.zazx.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

public class SearchActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
        adjustTopViewHeight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initViews() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGoodsSearch", getIntent().getBooleanExtra("isFromGoodsSearch",false));
        loadFragment(SearchFragment.class, bundle, R.id.fl_container);
    }

    /**
     * Empty override, so this hook does no status-bar work here; light mode is set in onCreate
     * instead.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * On API 23 (M) and later, sizes v_top to the status bar height so the content starts below
     * it. Any failure, such as v_top missing from the layout, is caught and only logged.
     */
    public void adjustTopViewHeight() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View top = findViewById(R.id.v_top);
                top.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
