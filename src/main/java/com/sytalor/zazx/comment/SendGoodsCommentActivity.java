/*
 * Hosts SendGoodsCommentFragment under a light-themed title bar and forwards the intent's allOrder
 * extra to it unchanged. A 5dp divider is inserted into ll_container, and the back button hides
 * the keyboard before finishing the activity.
 */
package com.sytalor.zazx.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

/**
 * 发表评价页面
 */
public class SendGoodsCommentActivity extends CommonActivity {

	@BindView(R.id.ll_container)
	LinearLayout ll_container;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置文字为黑色
		StatusBarUtils.setStatusBarLightMode(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		//1.titleview
		setTitleText("发表评价");
		titleView.applyLightTheme();
		//2.Fragment
		Bundle bundle = new Bundle();
		bundle.putSerializable("allOrder", getIntent().getSerializableExtra("allOrder"));
		loadFragment(SendGoodsCommentFragment.class, bundle);
		//3.分割线
		View v_line = new View(this);
		v_line.setBackgroundResource(R.color.color_EEEEEE);
		v_line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(5f)));
		// Index 1 places the divider right after the first child of ll_container rather than at
		// the end.
		ll_container.addView(v_line, 1);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		titleView.setOnBackClickListener(new CommTitleView.TitleClickListener() {
			@Override
			public void onTopClick(View v) {
			}

			@Override
			public void onBackClick(View v) {
				// The keyboard is hidden first because the comment field may still have focus when
				// the page closes.
				KeyboardUtils.hideKeyboard(v);
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
	}
}
