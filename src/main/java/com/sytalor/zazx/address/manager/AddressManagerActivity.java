/*
 * Hosts the address list screen: it sets the title and an add button, passes the fromSettlement
 * flag into AddressManagerFragment's arguments, and opens AddressAddActivity from the right title
 * button.
 */
package com.sytalor.zazx.address.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.address.edit.AddressAddActivity;

public class AddressManagerActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();

        setTitleText("地址管理");
        setRightTitle("添加");

        Bundle bundle = new Bundle();
        // A missing extra reads as false, so only a caller that sets it gets the pick-and-return
        // behaviour.
        boolean fromSettlement = getIntent().getBooleanExtra("fromSettlement", false);
        bundle.putBoolean("fromSettlement", fromSettlement);
        loadFragment(AddressManagerFragment.class, bundle);
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        startActivity(intent);
    }
}
