/*
 * Registers for the event bus, sets the title "修改支付密码" (change payment password) and hosts
 * UpdatePayPasswordFragment with an empty bundle.
 */
package com.sytalor.zazx.password;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class UpdatePayPasswordActivity extends CommonActivity {
	
	@Override
	protected void initViews() {
		super.initViews();
		registerEventBus();
		setTitleText("修改支付密码");
		loadFragment(UpdatePayPasswordFragment.class, new Bundle());
	}
}
