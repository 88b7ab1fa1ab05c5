/*
 * Hosts the settlement screen: after registering for EventBus and setting the title, it loads
 * SettlementFragment with three intent extras copied into its arguments: fromDetail (default
 * false), jsonDataStr and buyNumber (default 1).
 */
package com.sytalor.zazx.settlement;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 结算activity
 */
public class SettlementActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("结算");
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromDetail", getIntent().getBooleanExtra("fromDetail", false));
        bundle.putString("jsonDataStr", getIntent().getStringExtra("jsonDataStr"));
        bundle.putInt("buyNumber", getIntent().getIntExtra("buyNumber", 1));
        loadFragment(SettlementFragment.class, bundle);

    }

}
