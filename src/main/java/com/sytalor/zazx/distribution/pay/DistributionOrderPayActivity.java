/*
 * Opens the order payment screen. It registers for events, sets the title, copies the orderNo and
 * amount extras from the launching intent into a new Bundle, and hands that bundle to
 * DistributionOrderPayFragment as its arguments.
 */
package com.sytalor.zazx.distribution.pay;

import android.content.Intent;
import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class DistributionOrderPayActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("支付订单");
        Intent data = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", data.getStringExtra("orderNo"));
        bundle.putString("amount", data.getStringExtra("amount"));
        loadFragment(DistributionOrderPayFragment.class, bundle);
    }
}
