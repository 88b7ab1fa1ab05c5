/*
 * Hosts ApplyDistributionFragment from the apply package under the title "申请分销", and passes it no
 * arguments.
 */
package com.sytalor.zazx.distribution.upgrade;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.distribution.apply.ApplyDistributionFragment;

/**
 * 申请分销
 */
public class DistributionUpGradeActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("申请分销");
        loadFragment(ApplyDistributionFragment.class,null);
    }
}
