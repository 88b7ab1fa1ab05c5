/*
 * Hosts the order-management screen: after base setup it sets the title and loads
 * OrderManagerFragment with no arguments.
 */
package com.sytalor.zazx.home.order;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 订单管理
 */
public class OrderManagerActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("订单管理");
        loadFragment(OrderManagerFragment.class, null);
    }
}
