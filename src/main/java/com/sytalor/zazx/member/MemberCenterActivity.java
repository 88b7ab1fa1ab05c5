/*
 * Hosts MemberCenterFragment with no arguments, sets the screen title and registers for EventBus.
 */
package com.sytalor.zazx.member;

import com.sytalor.comm.mvps.CommonActivity;

public class MemberCenterActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("\u4f1a\u5458\u4e2d\u5fc3");
        loadFragment(MemberCenterFragment.class,null);
    }
}
