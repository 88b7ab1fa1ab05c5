/*
 * Hosts MemberCardPayFragment and passes it the launching intent's "type" extra (1 when absent)
 * and "price" extra as arguments, after registering for EventBus.
 */
package com.sytalor.zazx.member;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class MemberCardPayActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        Bundle bundle = new Bundle();
        bundle.putInt("type",getIntent().getIntExtra("type",1));
        bundle.putString("price",getIntent().getStringExtra("price"));
        loadFragment(MemberCardPayFragment.class,bundle);
    }
}
