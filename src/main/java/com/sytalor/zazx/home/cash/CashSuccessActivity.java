/*
 * Shows the withdrawal result. It sets the title, registers for EventBus and passes the intent's
 * awardId to CashSuccessFragment as its argument.
 */
package com.sytalor.zazx.home.cash;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class CashSuccessActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("提现");
        Bundle bundle = new Bundle();
        bundle.putString("awardId", getIntent().getStringExtra("awardId"));
        loadFragment(CashSuccessFragment.class, bundle);
    }

}
