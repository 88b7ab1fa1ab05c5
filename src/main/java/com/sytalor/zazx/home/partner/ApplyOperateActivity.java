/*
 * Hosts the operating-center application form: after base setup it sets the title and loads
 * ApplyOperateFragment.
 */
package com.sytalor.zazx.home.partner;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 申请运营中心
 */
public class ApplyOperateActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("运营中心招募");
        loadFragment(ApplyOperateFragment.class, null);
    }
}
