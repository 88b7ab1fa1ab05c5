/*
 * Shows a centred notice dialog whose single submit view only dismisses it. The window is sized
 * after the content view is set, at two thirds of the screen width, for example 720 pixels on a
 * 1080-pixel-wide screen.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

public class OtherLoginDialog extends Dialog {

    private TextView submitView;

    public OtherLoginDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
        setContentView(R.layout.dialog_other_login);
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss, not cancel, so a cancel listener on the dialog is not called.
                dismiss();
            }
        });
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ResourceUtils.getScreenWidth() * 2 / 3;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
