/*
 * A row of three order action buttons whose labels and visibility follow an integer order status,
 * with taps forwarded as left, center or right. onFinishInflate resolves the buttons, gives the
 * right button the measured width of the left one and binds the clicks. setOrderStatus first makes
 * everything visible again and then applies the state for the given status.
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

/**
 * 订单底部操作按钮的View
 */
public class AllOrderBottomLayout extends LinearLayout implements View.OnClickListener {
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;

    private OnAllOrderBottomListener listener;

    public AllOrderBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_item_all_order_bottom, this);
    }

    @Override
    protected void onFinishInflate() {
        leftText = findViewById(R.id.tv_left);
        centerText = findViewById(R.id.tv_center);
        rightText = findViewById(R.id.tv_right);

        leftText.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the left button reports its natural size
        // before any layout happens; the right button then takes that width and both edge buttons
        // match.
        rightText.getLayoutParams().width = leftText.getMeasuredWidth();

        leftText.setOnClickListener(this);
        centerText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == leftText) {
                listener.onLeftClick(v);
            } else if (v == centerText) {
                listener.onCenterClick(v);
            } else {
                listener.onRightClick(v);
            }
        }
    }

    /**
     * 更新订单状态
     * @param orderStatus
     */
    public void setOrderStatus(int orderStatus) {
        // Everything is reset to visible first, so a status outside 1 to 4 leaves the row and all
        // three buttons showing with the text they already had.
        setVisibility(View.VISIBLE);
        leftText.setVisibility(View.VISIBLE);
        centerText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        switch (orderStatus) {
            case 1:
                // 待付款
                leftText.setVisibility(View.GONE);
                leftText.setText("联系卖家");
                centerText.setText("取消订单");
                rightText.setText("去付款");
                break;
            case 2:
                // Status 2 hides the whole row, and the buttons keep their previous labels.
                setVisibility(View.GONE);
                break;
            case 3:
                // 待收货
                leftText.setVisibility(View.GONE);
                leftText.setText("联系卖家");
                centerText.setText("查看物流");
                rightText.setText("确认收货");
                break;
            case 4:
                // 待评价
                leftText.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                rightText.setText("前往评价");
                // Status 4 sets the right label but then hides the whole row, so none of it is
                // shown.
                setVisibility(View.GONE);
                break;
        }
    }

    public void setOnAllOrderBottomListener(OnAllOrderBottomListener listener) {
        this.listener = listener;
    }

    public interface OnAllOrderBottomListener {
        void onLeftClick(View v);
        void onCenterClick(View v);
        void onRightClick(View v);
    }
}
