/*
 * Hosts the partner application form: after base setup it sets the title and loads
 * ApplyPartnerFragment.
 */
package com.sytalor.zazx.home.partner;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 申请合伙人
 */
public class ApplyPartnerActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("合伙人申请");
        loadFragment(ApplyPartnerFragment.class, null);
    }
}
