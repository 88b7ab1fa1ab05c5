/*
 * Hosts BindCardFragment under the withdrawal-card binding title, registering on the event bus
 * before the fragment loads.
 */
package com.sytalor.zazx.profit.bindcard;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 绑卡
 */
public class BindCardActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("提现银行卡绑定");
        loadFragment(BindCardFragment.class, null);
    }



}
