/*
 * Shows update text in a dialog that neither outside taps nor default back-press cancellation can
 * close, with a left cancel button and a right confirm button. When getForce() is 1, the left
 * button and its divider line are hidden, leaving the right button alone with a different
 * background. Clicks go to the DownloadClickListener: confirm dismisses the dialog first, while
 * cancel leaves dismissing to the listener.
 */
package com.sytalor.comm.services;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.beans.ApkVersionInfo;
import com.sytalor.comm.utils.ResourceUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private TextView infoText;

    private TextView leftButton;
    private TextView rightButton;

    private DownloadClickListener clickListener;

    public UpdateDialog(Context context, ApkVersionInfo info) {
        super(context, R.style.Dialog_Base);
        // The content view must be set before bindInfo, whose findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.layout_dialog_down_load);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        bindInfo(info);
        setupWindow();
    }

    private void bindInfo(ApkVersionInfo info) {
        titleView = findViewById(R.id.tv_title);

        infoText = findViewById(R.id.id_tv_update_info);
        infoText.setText(info.getContent());

        leftButton = findViewById(R.id.id_tv_left);
        rightButton = findViewById(R.id.id_tv_right);

        if (info.getForce() == 1) {
            leftButton.setVisibility(View.GONE);
            findViewById(R.id.v_line).setVisibility(View.GONE);
            // With the listener cleared, a hidden left button can't fire onCancel.
            leftButton.setOnClickListener(null);
            rightButton.setBackgroundResource(R.drawable.selector_corner_center_txt_pressed_state);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(this);
            rightButton.setBackgroundResource(R.drawable.selector_corner_right_txt_pressed_state);
        }

        rightButton.setOnClickListener(this);
    }

    private void setupWindow() {
        // 设置Window显示位置
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplies before dividing, so a 1080-pixel screen gives 720 and a 1000-pixel one gives
        // 666.
        params.width = ResourceUtils.getScreenWidth() * 2 / 3;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.id_tv_left) {
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if (id == R.id.id_tv_right) {
            dismiss();
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        }
    }

    /**
     * With no listener set, the left button does nothing and the right button only dismisses.
     */
    public void setOnDownLoadClickListener(DownloadClickListener listener) {
        clickListener = listener;
    }

    public interface DownloadClickListener {
        void onCancel();

        void onConfirm();
    }
}
