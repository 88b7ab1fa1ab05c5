/*
 * Hosts the registration screen: it sets the screen title and loads RegisterFragment, which
 * carries the whole form and flow.
 */
package com.sytalor.zazx.register;

import com.sytalor.comm.mvps.CommonActivity;

public class RegisterActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("注册");
        loadFragment(RegisterFragment.class,null);
    }
}
