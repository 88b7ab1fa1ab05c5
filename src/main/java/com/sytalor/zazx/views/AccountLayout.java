/*
 * Shows three balance figures and two tappable entries in a relative layout that inflates its own
 * layout resource. Callers push balance strings in through the three setters and get taps back
 * through one registered listener. The child views are looked up only in onFinishInflate, so the
 * setters need inflation to have finished first.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

/**
 * 账户的View
 */
public class AccountLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Balance text views, assigned in onFinishInflate and null until then.
     */
    private TextView cookBalance;
    private TextView liveBalance;
    private TextView ticketBalance;
    private TextView distributionView;
    private TextView benefitView;

    /**
     * Receiver for taps; while it is null, taps are ignored.
     */
    private OnAccountClickListener listener;

    public AccountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the child layout straight into this view, so the ids looked up in
        // onFinishInflate resolve against it.
        LayoutInflater.from(context).inflate(R.layout.layout_center_account, this);
    }

    @Override
    protected void onFinishInflate() {
        cookBalance = findViewById(R.id.tv_balance_cook);
        liveBalance = findViewById(R.id.tv_balance_live);
        ticketBalance = findViewById(R.id.tv_balance_ticket);
        distributionView = findViewById(R.id.tv_distribution);
        benefitView = findViewById(R.id.tv_benefit);

        // Only these two views get the click handler, which is why onClick can treat any view that
        // is not the distribution entry as the benefit entry.
        distributionView.setOnClickListener(this);
        benefitView.setOnClickListener(this);
    }

    /**
     * 设置爱草的数量
     *
     * @param cook
     */
    public void setAiCao(String cook) {
        cookBalance.setText(cook);
    }

    /**
     * 设置爱秒的数量
     *
     * @param live
     */
    public void setAiMiao(String live) {
        liveBalance.setText(live);
    }

    /**
     * 设置爱券的数量
     *
     * @param ticket
     */
    public void setAiCoupon(String ticket) {
        ticketBalance.setText(ticket);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Compares by reference; with only two views registered, every other click comes from
            // the benefit view.
            if (v == distributionView) {
                listener.onDistributionClick(v);
            } else {
                listener.onBenefitClick(v);
            }
        }
    }

    public void setOnAccountClickListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    public interface OnAccountClickListener {
        void onDistributionClick(View v);
        void onBenefitClick(View v);
    }
}
