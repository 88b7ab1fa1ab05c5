/*
 * Shows a centred permission notice built on BaseDialog's hook order. The layout comes from
 * getLayoutId, initWindow sizes the window, initViews finds the message and submit views, and
 * initListeners makes submit dismiss the dialog. setContent replaces the message unless the text
 * is null or empty.
 */
package com.sytalor.comm.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * 提示权限对话框
 */
public class PermissionDialog extends BaseDialog {

    private TextView submitView;

    private TextView contentView;

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Transparent);
        // Runs after every BaseDialog hook has finished. Outside touches cannot close the dialog,
        // but the back key still can.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        contentView = findViewById(R.id.tv_content);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Basing the width on the smaller screen side keeps it the same in either orientation: on
        // a 1080x1920 screen it is 864.
        int minWidth = Math.min(ResourceUtils.getScreenWidth(), ResourceUtils.getScreenHeight());
        params.width = minWidth * 4 / 5;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    protected void setSubmitClickListener() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        setSubmitClickListener();
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }
}
