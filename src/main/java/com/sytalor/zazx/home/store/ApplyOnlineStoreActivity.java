/*
 * Shows the online merchant application page by setting its title and loading
 * ApplyOnlineStoreFragment with no arguments.
 */
package com.sytalor.zazx.home.store;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 线上商家申请
 */

public class ApplyOnlineStoreActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("线上商家申请");
        loadFragment(ApplyOnlineStoreFragment.class, null);
    }
}
