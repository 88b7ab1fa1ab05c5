/*
 * Screen shell for password recovery: sets the title and loads ForgetPasswordFragment into its
 * container with no arguments.
 */
package com.sytalor.zazx.forget;

import com.sytalor.comm.mvps.CommonActivity;

/**
 * 忘记密码 Activity
 */

public class ForgetPasswordActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("忘记密码");
        loadFragment(ForgetPasswordFragment.class, null);
    }
}
