/*
 * Shows the offline store application page by setting its title and loading
 * ApplyUnderLineStoreFragment with no arguments.
 */
package com.sytalor.zazx.home.store;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 线下店家申请
 */

public class ApplyUnderLineStoreActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("线下店家申请");
        loadFragment(ApplyUnderLineStoreFragment.class, null);
    }
}
