/*
 * A cart footer with a select-all toggle, a total price line, a submit button and a delete button,
 * switching between display and edit modes. The select-all icon holds the toggle state in its
 * selected flag: callers can set it, and tapping either the icon or its label flips it and reports
 * the new value. Submit and delete taps go straight to the listener, and setEditState shows either
 * the price and submit views or the delete view.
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

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 购物车底部的View，全选、总价、提交订单、删除
 */
public class CarBottomLayout extends LinearLayout implements View.OnClickListener {
    private ImageView allSelectIcon;
    private TextView allSelectText;
    private TextView totalPriceText;
    private TextView submitText;
    private TextView deleteText;
    private TextView totalText;

    /**
     * Receiver for taps; while it is null, clicks do nothing, including the select-all toggle.
     */
    private OnCarBottomClickListener listener;

    public CarBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_car_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        allSelectIcon = findViewById(R.id.iv_all);
        allSelectText = findViewById(R.id.tv_all);
        totalPriceText = findViewById(R.id.tv_total_price);
        submitText = findViewById(R.id.tv_submit);
        deleteText = findViewById(R.id.tv_delete);
        totalText = findViewById(R.id.tv_total);

        // totalPriceText and totalText get no click listener, so they never reach onClick.
        allSelectIcon.setOnClickListener(this);
        allSelectText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    /**
     * 设置全选的状态
     *
     * @param isSelected
     */
    public void setAllSelectedState(boolean isSelected) {
        // The null checks let this and setPriceText be called before inflation finishes without
        // failing; the call is then simply ignored.
        if (allSelectIcon != null) {
            allSelectIcon.setSelected(isSelected);
        }
    }

    /**
     * 设置总价的文本
     *
     * @param price
     * @param exchangePoint
     */
    public void setPriceText(double price, double exchangePoint) {
        if (totalPriceText != null) {
            // Three cases: if both price and points are positive, the combined format is used; if
            // the price is zero and points are positive, the points-only format is used; anything
            // else, including both zero or a positive price with zero points, shows the price
            // alone.
            if (price > 0 && exchangePoint > 0) {
                // The values go through String.valueOf, so a double shows as "12.5" for 12.5 and
                // "12.0" for 12.0.
                totalPriceText.setText(String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), String.valueOf(price), String.valueOf(exchangePoint)));
            } else if (price == 0 && exchangePoint > 0) {
                totalPriceText.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), String.valueOf(exchangePoint)));
            } else {
                totalPriceText.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(price)));
            }
        }
    }

    /**
     * 获取显示的价格内容
     *
     * @return
     */
    public String getTotalPriceText() {
        // Returns the text currently shown rather than a number, and needs the view to be
        // inflated.
        return totalPriceText.getText().toString();
    }

    /**
     * 设置编辑状态的View变化
     *
     * @param isEdit
     */
    public void setEditState(boolean isEdit) {
        // Edit mode hides the totals and the submit button and shows delete; normal mode does the
        // reverse.
        if (isEdit) {
            totalText.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.GONE);
            submitText.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
        } else {
            totalText.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.VISIBLE);
            submitText.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    // 提交订单
                    listener.onSubmitClick(v);
                    break;
                case R.id.tv_delete:
                    // 删除
                    listener.onDeleteClick(v);
                    break;
                case R.id.iv_all:
                case R.id.tv_all:
                    // 点击全选
                    allSelectIcon.setSelected(!allSelectIcon.isSelected());
                    listener.onAllSelectedClick(allSelectIcon.isSelected());
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnCarBottomClickListener(OnCarBottomClickListener listener) {
        this.listener = listener;
    }

    public interface OnCarBottomClickListener {
        void onSubmitClick(View v);

        void onDeleteClick(View v);

        void onAllSelectedClick(boolean isSelected);
    }
}
