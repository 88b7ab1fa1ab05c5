/*
 * Shows the phone-contacts picker by setting the screen title and loading MobileContactsFragment
 * with no arguments.
 */
package com.sytalor.zazx.mobile;

import com.sytalor.comm.mvps.CommonActivity;

public class MobileContactsActivity extends CommonActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("手机联系人");
		loadFragment(MobileContactsFragment.class, null);
	}
	
}
