/*
 * Hosts GoodsDetailFragment in a single container. It passes on the title and goodsId extras from
 * the launching intent, and sets a light status bar and event bus registration in onCreate.
 */
package com.sytalor.zazx.goods.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

public class GoodsDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
        registerEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void initViews() {
        Intent dataIntent = getIntent();
        Bundle bd = new Bundle();
        bd.putString("title", dataIntent.getStringExtra("title"));
        // goodsId becomes -1 when the extra is absent or was not stored as an int, so the fragment
        // receives -1 in those cases.
        bd.putInt("goodsId", dataIntent.getIntExtra("goodsId", -1));
        loadFragment(GoodsDetailFragment.class, bd, R.id.fl_container);
    }
}
