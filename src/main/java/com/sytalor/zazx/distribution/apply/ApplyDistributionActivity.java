/*
 * Hosts the distribution apply screen: it sets the title, registers for the event bus and loads
 * ApplyDistributionFragment without arguments.
 */
package com.sytalor.zazx.distribution.apply;

import com.sytalor.comm.mvps.CommonActivity;

public class ApplyDistributionActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("囤艾分销");
        loadFragment(ApplyDistributionFragment.class, null);
    }
}
