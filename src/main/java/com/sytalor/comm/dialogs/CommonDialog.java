/*
 * Shows a centred confirm dialog with two buttons. The constructor inflates the layout, sizes the
 * window and wires both buttons to this class's onClick. Chainable setters change the message, the
 * button text or the colours after construction. A click on either button cancels the dialog
 * first, then passes the button to the matching listener method if a listener is set.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * 通用对话框
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    private OnCommonDialogListener listener;

    private TextView contentText;

    private Button leftButton, rightButton;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
        setContentView(R.layout.dialog_my_common_layout);
        setCanceledOnTouchOutside(true);
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is three quarters of the screen width, capped by the screen height. On a
        // 1920x1080 landscape screen, 1440 exceeds 1080, so the width becomes 810.
        params.width = ResourceUtils.getScreenWidth() * 3 / 4;
        if (params.width > ResourceUtils.getScreenHeight()) {
            params.width = ResourceUtils.getScreenHeight() * 3 / 4;
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public TextView getContentText() {
        return contentText;
    }

    public CommonDialog setContentText(String content) {
        // Null or empty text is ignored, and the layout keeps its current text. The button text
        // setters behave the same way.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        return this;
    }

    /**
     * Returns the same TextView as getContentText.
     */
    public TextView getContentLabel() {
        return contentText;
    }

    public CommonDialog setContentColor(@ColorInt int resId) {
        contentText.setTextColor(resId);
        return this;
    }

    public CommonDialog setLeftText(String text) {
        if (!TextUtils.isEmpty(text)) {
            leftButton.setText(text);
        }
        return this;
    }

    public CommonDialog setRightText(String text) {
        if (!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
        }
        return this;
    }

    public CommonDialog setLeftTextColor(ColorStateList resId) {
        leftButton.setTextColor(resId);
        return this;
    }

    public CommonDialog setRightTextColor(ColorStateList resId) {
        rightButton.setTextColor(resId);
        return this;
    }

    public CommonDialog setLeftTextColor(@ColorInt int resId) {
        leftButton.setTextColor(resId);
        return this;
    }

    public CommonDialog setRightTextColor(@ColorInt int resId) {
        rightButton.setTextColor(resId);
        return this;
    }

    @Override
    public void onClick(View v) {
        // cancel runs before the listener, so the dialog is already closing when onLeftClick or
        // onRightClick is called. Any cancel listener set on the dialog also fires for button
        // clicks.
        cancel();
        if (v == leftButton) {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        } else if (v == rightButton) {
            if (listener != null) {
                listener.onRightClick(v);
            }
        }
    }

    public void setOnCommonDialogListener(OnCommonDialogListener listener) {
        this.listener = listener;
    }

    public interface OnCommonDialogListener {

        void onLeftClick(View button);

        void onRightClick(View button);
    }
}
