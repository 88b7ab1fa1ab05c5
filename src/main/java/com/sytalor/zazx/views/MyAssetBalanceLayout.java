/*
 * Shows two balance amounts, each with a title and an icon, inflated from layout_my_asset_balance.
 * onFinishInflate looks up the views and sets each icon's right margin from its title's measured
 * width. The two setters write amount strings into the matching text views once those views exist.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 我的资产余额布局
 */
public class MyAssetBalanceLayout extends LinearLayout {
    private TextView aiMiaoView, aiCouponView, titleLeftView, titleRightView;
    private ImageView iconLeftView, iconRightView;

    public MyAssetBalanceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_my_asset_balance, this);
    }

    @Override
    protected void onFinishInflate() {
        titleLeftView = findViewById(R.id.tv_title_left);
        titleRightView = findViewById(R.id.tv_title_right);
        aiMiaoView = findViewById(R.id.tv_small_ai);
        aiCouponView = findViewById(R.id.tv_ai_ye);
        iconLeftView = findViewById(R.id.iv_icon_left);
        iconRightView = findViewById(R.id.iv_icon_right);
        //居中icon
        titleLeftView.measure(0, 0);
        titleRightView.measure(0, 0);
        int deltaRight = ResourceUtils.dpToPx(8.0F);
        // The cast requires the icons' parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconLeftView.getLayoutParams();
        lp.setMargins(0, 0, deltaRight + titleLeftView.getMeasuredWidth()/2, 0);
        lp = (RelativeLayout.LayoutParams) iconRightView.getLayoutParams();
        lp.setMargins(0, 0, deltaRight + titleRightView.getMeasuredWidth()/2, 0);
    }

    /**
     * 更新我的小爱余额
     * @param amount
     */
    public void setAiMiaoBalance(String amount) {
        // Both setters do nothing until onFinishInflate has found the text views.
        if (aiMiaoView != null) {
            aiMiaoView.setText(amount);
        }
    }

    /**
     * 更新我的小爱券余额
     * @param amount
     */
    public void setAiCouponBalance(String amount) {
        if (aiCouponView != null) {
            aiCouponView.setText(amount);
        }
    }
}
