/*
 * Shows the bind-card notice screen by loading BindCardNoticeFragment under its title, with no
 * arguments.
 */
package com.sytalor.zazx.profit.bindcard;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 绑卡须知
 */
public class BindCardNoticeActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("绑卡须知");
        loadFragment(BindCardNoticeFragment.class, null);
    }
}
