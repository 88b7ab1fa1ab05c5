/*
 * Shows a loading indicator on a dialog with a transparent style. Outside touches do not close it.
 * setMessage ignores null or empty text, leaving the layout's default message.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sytalor.comm.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        messageView = findViewById(R.id.id_txt_show);
    }

    public void setMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(text);
        }
    }
}
