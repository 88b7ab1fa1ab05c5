/*
 * Hosts the AiMiao gift screen: it registers for events, sets the title and loads
 * GiveAiMiaoFragment with no arguments.
 */
package com.sytalor.zazx.home.aimiao;

import com.sytalor.comm.mvps.CommonActivity;

public class GiveAiMiaoActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("赠送艾苗");
        loadFragment(GiveAiMiaoFragment.class, null);
    }
}
