/*
 * Shows a comment list under a white title bar with a black back arrow. onCreate switches the
 * status bar to dark text and sizes the top spacer to the status bar height. initViews styles the
 * title and loads CommentListFragment into fl_container, passing the intent's fromBusiness flag
 * (default false) and its goodsId (default -1) under the key mId. The back arrow simply finishes
 * the activity.
 */
package com.sytalor.zazx.comment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * 商品评价列表
 */
public class CommentListActivity extends BaseActivity {

	@BindView(R.id.ll_container)
	LinearLayout ll_container;

	@BindView(R.id.rl_title_container)
	RelativeLayout rl_title_container;

	@BindView(R.id.iv_back)
	ImageView iv_back;

	@BindView(R.id.tv_title)
	TextView tv_title;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置文字为黑色
		StatusBarUtils.setStatusBarLightMode(this);
		//透明状态栏
		fitTopViewToStatusBar();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comment_list;
	}

	@Override
	protected void initViews() {
		super.initViews();
		//初始化布局
		ll_container.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
		rl_title_container.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
		iv_back.setImageResource(R.drawable.icon_back_black);
		tv_title.setTextColor(ResourceUtils.getColor(R.color.color_2a2a2a));
		tv_title.setText("评价");
		//初始化Fragment
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromBusiness", getIntent().getBooleanExtra("fromBusiness", false));
		// The goodsId extra is stored under mId, the key that CommentListFragment reads.
		bundle.putInt("mId", getIntent().getIntExtra("goodsId", -1));
		loadFragment(CommentListFragment.class, bundle, R.id.fl_container);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		//返回
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 5.0以上 透明状态栏,顶部View高度设为状态栏高度
	 */
	public void fitTopViewToStatusBar() {

		// Any failure, such as v_top being absent from the layout, is printed and ignored so the
		// screen still opens.
		try {
			// Below Lollipop the spacer keeps the height given in the layout.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				View v_top = findViewById(R.id.v_top);
				ViewGroup.LayoutParams lps = v_top.getLayoutParams();
				// The spacer takes the status bar height so the title bar starts below the
				// transparent status bar.
				lps.height = StatusBarUtils.getStatusBarHeight(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
