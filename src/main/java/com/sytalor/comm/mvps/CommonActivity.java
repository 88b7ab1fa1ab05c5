/*
 * Activity with a CommTitleView title bar and a fragment container. The back button finishes the
 * activity, and setTitleText and setRightTitle ignore null. loadFragment places a fragment in
 * R.id.fl_container. onTopClick and onRightClick do nothing here, so subclasses override them.
 */
package com.sytalor.comm.mvps;

import android.os.Bundle;
import android.view.View;

import com.sytalor.comm.R;
import com.sytalor.comm.views.CommTitleView;

/**
 * 公用 Activity 封装
 * 支持发送复杂数据类型的 Bundle到子类Fragment
 */
public class CommonActivity extends BaseActivity implements CommTitleView.TitleClickListener{
    protected CommTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_add_fragment;               //模板
    }

    @Override
    protected void initViews() {
        // Runs from BaseActivity.onCreate after setContentView, so the title view exists. Calling
        // setTitleText before this would find titleView still null.
        titleView = findViewById(R.id.ll_title);
        titleView.setOnBackClickListener(this);
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTopClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    public void setTitleText(String title) {
        if (title != null) {
            titleView.setTitle(title);
        }
    }

    public void setRightTitle(String rightTitle) {
        if (rightTitle != null) {
            titleView.setRightTitle(rightTitle);
        }
    }

    protected void loadFragment(Class fragment, Bundle bundle) {
        // Like BaseActivity.loadFragment, this reuses a fragment that is already in the container.
        loadFragment(fragment, bundle, R.id.fl_container);
    }

}
