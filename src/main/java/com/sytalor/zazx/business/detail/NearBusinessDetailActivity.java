/*
 * Hosts NearBusinessDetailFragment under a fixed title and passes on the store id it was started
 * with.
 */
package com.sytalor.zazx.business.detail;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class NearBusinessDetailActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("商家详情");
        Bundle bundle = new Bundle();
        // A missing extra becomes -1.
        bundle.putInt("storeId", getIntent().getIntExtra("storeId", -1));
        loadFragment(NearBusinessDetailFragment.class, bundle);
    }

}
