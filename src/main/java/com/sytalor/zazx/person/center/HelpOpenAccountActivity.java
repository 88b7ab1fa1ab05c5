/*
 * Hosts HelpOpenAccountFragment under a fixed title, registering for the event bus before the
 * fragment is loaded.
 */
package com.sytalor.zazx.person.center;

import com.sytalor.comm.mvps.CommonActivity;

public class HelpOpenAccountActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("代好友开户");
        loadFragment(HelpOpenAccountFragment.class, null);
    }

}
