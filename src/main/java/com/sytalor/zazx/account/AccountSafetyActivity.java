/*
 * Sets up the security-center screen, registering for EventBus, titling it and loading
 * AccountSafetyFragment without arguments.
 */
package com.sytalor.zazx.account;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 账户安全
 */

public class AccountSafetyActivity extends CommonActivity{
    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("安全中心");
        loadFragment(AccountSafetyFragment.class, null);
    }
}
