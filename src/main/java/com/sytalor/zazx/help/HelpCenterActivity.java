/*
 * Screen titled 帮助中心 that hosts HelpCenterFragment, loaded without arguments.
 */
package com.sytalor.zazx.help;

import com.sytalor.comm.mvps.CommonActivity;

public class HelpCenterActivity extends CommonActivity {
	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("帮助中心");
		loadFragment(HelpCenterFragment.class, null);
	}
}
