/*
 * Hosts the store page: it sets the title, registers for the event bus, and passes the intent's
 * storeId (or -1 when absent) to OnLineBusinessFragment in a bundle.
 */
package com.sytalor.zazx.business.enter;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class OnLineBusinessActivity extends CommonActivity {
    @Override
        protected void initViews() {
            super.initViews();
        registerEventBus();
        setTitleText("示例商家");
            Bundle bundle = new Bundle();
        bundle.putInt("storeId", getIntent().getIntExtra("storeId", -1));
            loadFragment(OnLineBusinessFragment.class, bundle);
        }
}
