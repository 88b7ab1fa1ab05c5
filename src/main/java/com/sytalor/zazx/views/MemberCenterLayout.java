/*
 * Row of three clickable entries inflated from layout_member_center. onFinishInflate binds each
 * entry to this view. onClick picks the MemberCenterListener method by view id, and does nothing
 * if no listener is set.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalor.zazx.R;

/**
 * 用于会员中心布局(包含：会员中心、我的资产、我的推广)
 */
public class MemberCenterLayout extends LinearLayout implements View.OnClickListener {
    private MemberCenterListener listener;

    public MemberCenterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_member_center, this);
    }

    @Override
    protected void onFinishInflate() {
        //绑定Click事件监听者
        findViewById(R.id.ll_member).setOnClickListener(this);
        findViewById(R.id.ll_asset).setOnClickListener(this);
        findViewById(R.id.ll_address_manager).setOnClickListener(this);
    }

    /**
     * 设置会员中心点击事件
     * @param listener
     */
    public void setOnMemberCenterClickListener(MemberCenterListener listener) {
        // The listener is read at click time, so it can be set before or after inflation. Passing
        // null turns the callbacks off.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The view with id ll_address_manager triggers onMySpreadClick. Ids not listed in the
            // switch are ignored.
            switch (v.getId()) {
                //前往"会员中心"
                case R.id.ll_member:
                    listener.onMemberCenterClick(v);
                    break;
                //前往"我的资产"
                case R.id.ll_asset:
                    listener.onMyAssetClick(v);
                    break;
                //前往"我的推广"
                case R.id.ll_address_manager:
                    listener.onMySpreadClick(v);
                    break;
            }
        }
    }

    /**
     * 会员中心点击事件监听
     */
    public interface MemberCenterListener {
        /**
         * 会员中心
         * @param v
         */
        void onMemberCenterClick(View v);

        /**
         * 我的资产
         * @param v
         */
        void onMyAssetClick(View v);

        /**
         * 我的推广
         * @param v
         */
        void onMySpreadClick(View v);
    }
}
