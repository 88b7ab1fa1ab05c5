/*
 * Hosts the message center screen: it registers for the event bus, sets the title and loads
 * MessageCenterFragment with no arguments.
 */
package com.sytalor.zazx.message;

import com.sytalor.comm.mvps.CommonActivity;

public class MessageCenterActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("消息中心");
        loadFragment(MessageCenterFragment.class,null);
    }
}
