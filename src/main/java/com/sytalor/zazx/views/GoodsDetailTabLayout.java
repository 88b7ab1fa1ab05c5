/*
 * Two-tab switch for a goods detail screen, with the left tab selected at start. Tapping the other
 * tab moves the selected text state and the visible underline to it and reports 0 for left or 1
 * for right to one optional listener. selectedLayout remembers the current tab, so a repeat tap is
 * ignored and fires no callback.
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

public class GoodsDetailTabLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView leftText;
    private TextView rightText;
    private View leftLine;
    private View rightLine;
    private LinearLayout selectedLayout;
    private OnTabClickListener tabClickListener;

    public GoodsDetailTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_detail_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        leftLayout = findViewById(R.id.ll_left);
        rightLayout = findViewById(R.id.ll_right);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        leftLine = findViewById(R.id.v_left);
        rightLine = findViewById(R.id.v_right);
        // 初始状态
        leftText.setSelected(true);
        // Only the left text is marked selected at start; the underlines keep their inflated
        // visibility until the first switch.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        selectedLayout = leftLayout;
    }

    @Override
    public void onClick(View v) {
        if (selectedLayout != v) {
            // Any tapped view other than the left tab is handled as the right tab; only these two
            // layouts use this listener.
            if (v == leftLayout) {
                leftLine.setVisibility(VISIBLE);
                rightLine.setVisibility(GONE);
                leftText.setSelected(true);
                rightText.setSelected(false);
                selectedLayout = leftLayout;
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(0);
                }
            } else {
                rightLine.setVisibility(VISIBLE);
                leftLine.setVisibility(GONE);
                leftText.setSelected(false);
                rightText.setSelected(true);
                selectedLayout = rightLayout;
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(1);
                }
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface OnTabClickListener {
        /**
         * 选择回调
         *
         * @param type 0 左 1 右
         */
        void onTabClick(int type);
    }
}
