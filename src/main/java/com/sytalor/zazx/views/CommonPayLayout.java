/*
 * A payment method chooser with three rows; a tap marks only the chosen row's icon as selected and
 * tells the listener which method was picked. showBalancePayOnly hides the other two rows and the
 * views tied to them, and pre-selects the balance icon.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalor.zazx.R;

/**
 * 选择支付方式的布局
 */
public class CommonPayLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Tappable rows; the icons below carry the selected state.
     */
    private LinearLayout alipayLayout;
    private LinearLayout weixinLayout;
    private LinearLayout balanceLayout;

    private ImageView alipayIcon;
    private ImageView weixinIcon;
    private ImageView balanceIcon;

    private OnCommonPayClickListener listener;

    public CommonPayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_pay, this);
    }

    @Override
    protected void onFinishInflate() {
        alipayLayout = findViewById(R.id.ll_alipay);
        weixinLayout = findViewById(R.id.ll_weixin);
        balanceLayout = findViewById(R.id.ll_balance);

        alipayIcon = findViewById(R.id.iv_alipay);
        weixinIcon = findViewById(R.id.iv_weixin);
        balanceIcon = findViewById(R.id.iv_balance);

        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);

        // On inflation the WeChat row itself is marked selected, and the callback fires only if a
        // listener is already set when inflation finishes.
        weixinLayout.setSelected(true);
        if (listener != null) {
            listener.onWeChatPayClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps do not change any icon state either.
        if (listener != null) {
            // All three icons are cleared before one is set, so at most one shows as selected.
            alipayIcon.setSelected(false);
            weixinIcon.setSelected(false);
            balanceIcon.setSelected(false);

            if (v == alipayLayout) {
                alipayIcon.setSelected(true);
                listener.onAliPayClick();
            } else if (v == weixinLayout) {
                weixinIcon.setSelected(true);
                listener.onWeChatPayClick();
            } else {
                balanceIcon.setSelected(true);
                listener.onBalancePayClick();
            }
        }
    }

    /**
     * 只显示余额支付
     */
    public void showBalancePayOnly() {
        alipayLayout.setVisibility(View.GONE);
        // The extra views found by id are hidden together with their rows, and v_bottom is shown
        // along with the balance row.
        findViewById(R.id.v_ali).setVisibility(View.GONE);

        weixinLayout.setVisibility(View.GONE);
        findViewById(R.id.v_wechat).setVisibility(View.GONE);

        balanceLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.v_bottom).setVisibility(View.VISIBLE);

        balanceIcon.setSelected(true);
    }

    public void setOnCommonPayClickListener(OnCommonPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommonPayClickListener {
        void onAliPayClick();

        void onWeChatPayClick();

        void onBalancePayClick();
    }
}
