/*
 * Quantity stepper made of a minus button, a count label and a plus button, with the count held in
 * a field that starts at 1. Taps on plus or minus change the count, refresh the label, and report
 * the new value and its direction to one optional listener. setNumberTxt sets the count from
 * outside without notifying the listener. The minus icon switches between an enabled and a
 * disabled drawable to show whether the count can still go down.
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

public class EditCarNumLayout extends LinearLayout implements View.OnClickListener {
    private ImageView plusButton;
    private ImageView minusButton;
    private TextView numberText;
    /**
     * Taps never lower this below 1; setNumberTxt may set any value.
     */
    private int count = 1;
    private OnAddNumClickListener addNumListener;

    public EditCarNumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_car_num, this);
    }

    /**
     * Child lookups happen here because the children are attached only once inflation finishes;
     * until then every view field is null.
     */
    @Override
    protected void onFinishInflate() {
        minusButton = findViewById(R.id.iv_minus);
        plusButton = findViewById(R.id.iv_plus);
        numberText = findViewById(R.id.tv_num);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == plusButton) {
            minusButton.setImageResource(R.drawable.icon_car_minus);
            count++;
            updateNumber(true, count);
        } else if (v == minusButton) {
            // At 1 a tap only shows the disabled icon, with no decrement and no callback. Going
            // from 2 to 1 keeps the enabled icon until another minus tap or a call to
            // setNumberTxt.
            if (count == 1) {
                minusButton.setImageResource(R.drawable.icon_car_minus_not);
            } else {
                count--;
                updateNumber(false, count);
            }
        }
    }

    /**
     * 设置商品数量
     */
    public void setNumberTxt(int num) {
        // Only the label is null-checked here, not minusButton, so this must be called after
        // inflation finishes.
        count = num;
        if (count > 1) {
            minusButton.setImageResource(R.drawable.icon_car_minus);
        } else {
            minusButton.setImageResource(R.drawable.icon_car_minus_not);
        }
        if (numberText != null) {
            numberText.setText(num + "");
        }
    }

    private void updateNumber(boolean isAdd, int number) {
        numberText.setText(number + "");
        if (addNumListener != null) {
            addNumListener.onNumChanged(isAdd, number);
        }
    }

    public void setOnAddNumClickListener(OnAddNumClickListener listener) {
        this.addNumListener = listener;
    }

    public interface OnAddNumClickListener {
        void onNumChanged(boolean isAdd, int number);
    }

    /**
     * With isCar true, both buttons get 10dp padding on every side; otherwise the horizontal
     * padding doubles to 20dp while the vertical padding stays at 10dp.
     */
    public void setCarShopping(boolean isCar) {
        int size = ResourceUtils.dpToPx(10.0F);
        if (isCar) {
            minusButton.setPadding(size, size, size, size);
            plusButton.setPadding(size, size, size, size);
        } else {
            int dou = 2 * size;
            minusButton.setPadding(dou, size, dou, size);
            plusButton.setPadding(dou, size, dou, size);
        }
    }
}
