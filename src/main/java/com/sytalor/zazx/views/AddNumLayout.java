/*
 * A quantity stepper: minus and plus icons around a number that stays between 1 and 10. Taps go
 * through onClick, which checks the bound and then calls setNumber to update the text and notify
 * an optional listener. setCarShopping changes only the icon padding.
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
 * 加减数量的View
 */
public class AddNumLayout extends LinearLayout implements View.OnClickListener {
    private ImageView minusIcon;
    private ImageView plusIcon;
    private TextView numberText;

    /**
     * Current quantity; it starts at 1 and onClick keeps it within 1 to 10.
     */
    private int number = 1;

    private OnAddNumClickListener listener;

    public AddNumLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_add_num, this);
    }

    @Override
    protected void onFinishInflate() {
        minusIcon = findViewById(R.id.iv_minus);
        plusIcon = findViewById(R.id.iv_plus);
        numberText = findViewById(R.id.tv_num);

        minusIcon.setOnClickListener(this);
        plusIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == plusIcon) {
            // At 10 a plus tap does nothing and no callback fires.
            if (number != 10) {
                number++;
                setNumber(number);
            }
        } else if (v == minusIcon) {
            // At 1 a minus tap does nothing, so the count never drops below 1.
            if (number != 1) {
                number--;
                setNumber(number);
            }
        }
    }

    /**
     * 设置数量
     *
     * @param num
     */
    private void setNumber(int num) {
        // Concatenating with an empty string turns the int into its decimal text; for example 3
        // becomes "3".
        numberText.setText("" + num);
        if (listener != null) {
            listener.onNumberChanged(num);
        }
    }

    public void setOnAddNumClickListener(OnAddNumClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cart style pads each icon 10 dp on every side; the other style doubles the horizontal
     * padding to 20 dp, which widens the tap area. The icons exist only after onFinishInflate, so
     * this must be called after it.
     */
    public void setCarShopping(boolean isCarShopping) {
        int padding = ResourceUtils.dpToPx(10.0f);
        if (isCarShopping) {
            minusIcon.setPadding(padding, padding, padding, padding);
            plusIcon.setPadding(padding, padding, padding, padding);
        } else {
            minusIcon.setPadding(padding * 2, padding, padding * 2, padding);
            plusIcon.setPadding(padding * 2, padding, padding * 2, padding);
        }
    }

    public interface OnAddNumClickListener {
        void onNumberChanged(int i);
    }
}
