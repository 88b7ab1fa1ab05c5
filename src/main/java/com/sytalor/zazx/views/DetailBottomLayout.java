/*
 * The bottom bar of a goods detail page with five tap targets, each reported to a single listener
 * as a fixed integer code. onFinishInflate resolves the views and binds the clicks through
 * bindClickListeners, and onClick maps view ids to codes.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

/**
 * 商品详情页底部的点击View
 */
public class DetailBottomLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout serviceLayout;
    private LinearLayout carLayout;
    private LinearLayout collectLayout;

    private TextView addCarText;
    private TextView buyText;

    private ImageView collectIcon;

    /**
     * Receiver for the codes; taps are dropped while it is null.
     */
    private OnDetailBottomClickListener listener;

    public DetailBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_detail_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        serviceLayout = findViewById(R.id.ll_service);
        carLayout = findViewById(R.id.ll_car);
        collectLayout = findViewById(R.id.ll_collect);

        addCarText = findViewById(R.id.tv_add_car);
        buyText = findViewById(R.id.tv_buy);

        collectIcon = findViewById(R.id.iv_collect);

        // Views must be resolved before binding, because bindClickListeners calls methods on each
        // of them.
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        serviceLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        addCarText.setOnClickListener(this);
        buyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                // Codes: service 0, car 1, collect 2, add-to-car text 3, buy text 4. A listener
                // must rely on these exact numbers, so changing one changes what a tap means to
                // it.
                case R.id.tv_add_car:
                    listener.onDetailBottomClick(3);
                    break;
                case R.id.tv_buy:
                    listener.onDetailBottomClick(4);
                    break;
                case R.id.ll_service:
                    listener.onDetailBottomClick(0);
                    break;
                case R.id.ll_car:
                    listener.onDetailBottomClick(1);
                    break;
                case R.id.ll_collect:
                    listener.onDetailBottomClick(2);
                    break;
                // Any other id is ignored; this class binds clicks only on the five views above.
                default:
                    break;
            }
        }
    }

    public void setOnDetailBottomClickListener(OnDetailBottomClickListener listener) {
        this.listener = listener;
    }

    public interface OnDetailBottomClickListener {
        void onDetailBottomClick(int i);
    }
}
