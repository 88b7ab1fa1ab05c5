/*
 * Hosts one category's notice list: it titles the screen with the categoryName extra and passes
 * categoryId to NoticeListFragment, using -1 when that extra is missing.
 */
package com.sytalor.zazx.message.notice;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class NoticeListActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText(getIntent().getStringExtra("categoryName"));
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",getIntent().getIntExtra("categoryId", -1));
        loadFragment(NoticeListFragment.class,bundle);
    }
}
