/*
 * A centred notice dialog shown after a payment succeeds. Both the close icon and the submit text
 * close it, and only submit calls the listener, passing the clicked view.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class DistributionPaySuccessDialog extends BaseDialog implements View.OnClickListener {

    private DistributionPaySuccessListener listener;
    private TextView submitView;
    private ImageView closeView;

    public DistributionPaySuccessDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_distribution_pay_susscess;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Width is the screen minus 80 dp, the same sizing as the other centred dialogs here.
        attr.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(80.0f);
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.iv_close);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancelling comes first for both buttons; the id check below only decides whether the
        // listener is told.
        cancel();
        if (view.getId() == R.id.tv_submit) {
            if (listener != null)
                listener.onSubmit(view);
        }
    }

    public void setOnDistributionPaySuccessListener(DistributionPaySuccessListener listener) {
        this.listener = listener;
    }


    public interface DistributionPaySuccessListener {

        void onSubmit(View v);
    }
}
