/*
 * Registers for the event bus, sets the title "设置支付密码" (set payment password) and hosts
 * SettingPayPasswordFragment with an empty bundle.
 */
package com.sytalor.zazx.password;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class SettingPayPasswordActivity extends CommonActivity {
	
	@Override
	protected void initViews() {
		super.initViews();
		registerEventBus();
		setTitleText("设置支付密码");
		loadFragment(SettingPayPasswordFragment.class, new Bundle());
	}
}
