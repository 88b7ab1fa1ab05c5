/*
 * Opens a screen titled 收款成功 that hosts ReceivablesSuccessFragment, passing the "amount" string
 * extra on as the fragment's argument.
 */
package com.sytalor.zazx.home.store;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 收款成功
 */

public class ReceivablesSuccessActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("收款成功");

        Bundle bundle = new Bundle();
        bundle.putString("amount", getIntent().getStringExtra("amount"));
        loadFragment(ReceivablesSuccessFragment.class, bundle);
    }
}
