/*
 * Hosts BankManagerFragment under the card-management title, registering the activity on the event
 * bus first.
 */
package com.sytalor.zazx.profit.bank;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 银行卡管理
 */
public class BankManagerActivity extends CommonActivity  {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("银行卡管理");
        loadFragment(BankManagerFragment.class, null);
    }



}
