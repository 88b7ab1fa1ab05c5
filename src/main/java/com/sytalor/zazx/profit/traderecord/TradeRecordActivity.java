/*
 * Hosts TradeRecordFragment with no arguments under a title, registering the event bus before the
 * fragment loads.
 */
package com.sytalor.zazx.profit.traderecord;

import com.sytalor.comm.mvps.CommonActivity;

public class TradeRecordActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("补贴记录");
        loadFragment(TradeRecordFragment.class, null);
    }
}
