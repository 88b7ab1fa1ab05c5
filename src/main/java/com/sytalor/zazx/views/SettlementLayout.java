/*
 * Bottom bar showing a total price and a submit button; views are found in onFinishInflate and
 * submit clicks are forwarded to an optional listener.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

public class SettlementLayout extends LinearLayout {

    private TextView totalPriceText;

    private TextView submitButton;

    private SettlementClickListener listener;

    public SettlementLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_settlement_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        submitButton = findViewById(R.id.tv_submit);
        totalPriceText = findViewById(R.id.tv_total_price);
        // The listener is read at click time, so it can be set before or after inflation.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSettlementClick(v);
                }
            }
        });
    }

    /**
     * Requires inflation to have run, as totalPriceText is only assigned in onFinishInflate.
     */
    public void setTotalPrice(String totalPrice) {
        totalPriceText.setText(totalPrice);
    }

    public interface SettlementClickListener {
        void onSettlementClick(View v);
    }

    public void setOnSettlementClickListener(SettlementClickListener listener) {
        this.listener = listener;
    }
}
