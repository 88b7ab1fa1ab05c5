/*
 * Hosts DistributionUpRecordFragment under the title "分销升级记录" and gives it no arguments bundle.
 */
package com.sytalor.zazx.distribution.record;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 分销升级记录
 */
public class DistributionUpRecordActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("分销升级记录");
        loadFragment(DistributionUpRecordFragment.class,null);
    }
}
