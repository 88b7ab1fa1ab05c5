/*
 * Hosts SettingPayPasswordSendCodeFragment in the common activity shell, passing a null argument
 * bundle.
 */
package com.sytalor.zazx.password;

import com.sytalor.comm.mvps.CommonActivity;

public class SettingPayPasswordSendCodeActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        loadFragment(SettingPayPasswordSendCodeFragment.class, null);
    }
}
