/*
 * Hosts the withdrawal form. It sets the title, registers for EventBus and copies the intent's
 * balance and two source flags into ApplyCashFragment's arguments. It hides the keyboard when
 * closing.
 */
package com.sytalor.zazx.home.cash;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.KeyboardUtils;

public class ApplyCashActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("申请提现");
        // The extras are copied into a new Bundle, and both flags default to false when the intent
        // lacks them.
        Bundle bundle = new Bundle();
        bundle.putString("balance", getIntent().getStringExtra("balance"));
        bundle.putBoolean("fromUnLine", getIntent().getBooleanExtra("fromUnLine", false));
        bundle.putBoolean("fromOnLine", getIntent().getBooleanExtra("fromOnLine", false));
        loadFragment(ApplyCashFragment.class, bundle);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity closes so it does not stay on screen
        // afterwards.
        KeyboardUtils.hideKeyboard(titleView);
        super.finish();
    }

}
