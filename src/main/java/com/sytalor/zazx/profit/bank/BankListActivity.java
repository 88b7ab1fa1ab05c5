/*
 * Screen for choosing a bank: it sets a light status bar, sets the title, calls
 * BankListConfig.init() and then hosts BankListFragment, which returns the chosen bank as this
 * activity's result.
 */
package com.sytalor.zazx.profit.bank;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.StatusBarUtils;

/**
 * 选择银行列表
 */
public class BankListActivity extends CommonActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("选择银行");
        BankListConfig.init();
        loadFragment(BankListFragment.class, null);

    }


}
