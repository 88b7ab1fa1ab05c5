/*
 * Shows the order detail screen: the activity sets a light status bar, registers for the event
 * bus, titles itself and loads OrderDetailFragment. It passes the fragment the order number it
 * received in its own Intent. It then inserts a 1 dp divider view into the bound ll_container at
 * child index 1.
 */
package com.sytalor.zazx.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * 功能:订单详情Activity
 *
 */

public class OrderDetailActivity extends CommonActivity{

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);//设置状态栏黑色字体
        // Registers with the event bus on creation, through the registerEventBus method this class
        // inherits.
        registerEventBus();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("订单详情");
        titleView.applyLightTheme();
        Bundle bundle = new Bundle();
        // The fragment reads this same "orderNo" key from its arguments, and it is null if the
        // Intent lacks the extra.
        bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
        loadFragment(OrderDetailFragment.class,bundle);
        //添加一条分割线
        View view = new View(this);
        view.setBackgroundResource(R.color.color_d1d1d1);
        // The divider spans the container and is 1 dp tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(1f));
        view.setLayoutParams(layoutParams);
        // Index 1 places the divider directly after the container's first child.
        ll_container.addView(view,1);
    }
}
