/*
 * Hosts ApplyProfitFragment under a subsidy title, registers for bus events, and copies the
 * "myAccount" extra into the fragment's arguments.
 */
package com.sytalor.zazx.profit.apply;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class ApplyProfitActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();

        registerEventBus();
        setTitleText("申请补贴");

        Bundle bundle = new Bundle();
        bundle.putSerializable("myAccount", getIntent().getSerializableExtra("myAccount"));
        loadFragment(ApplyProfitFragment.class, bundle);
    }
}
