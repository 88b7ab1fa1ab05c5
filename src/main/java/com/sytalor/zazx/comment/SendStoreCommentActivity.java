/*
 * Store review screen: sets a light status bar and a light title, then loads
 * SendStoreCommentFragment with the incoming objectId extra, or -1 when the intent lacks it.
 */
package com.sytalor.zazx.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.StatusBarUtils;

/**
 * 评价商家页面: hosts SendStoreCommentFragment and hands on the store id given as objectId.
 */
public class SendStoreCommentActivity extends CommonActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置文字为黑色
		StatusBarUtils.setStatusBarLightMode(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitleText("发表评价");
		titleView.applyLightTheme();
		Bundle bundle = new Bundle();
		// Passed on under the same key, so the fragment reads objectId from its arguments.
		bundle.putInt("objectId", getIntent().getIntExtra("objectId", -1));
		loadFragment(SendStoreCommentFragment.class, bundle);
	}
}
