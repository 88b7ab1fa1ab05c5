/*
 * A centred dialog asking for a payment password, with the amount shown above the input. The
 * keyboard opens with focus on the field as soon as the view is ready. Submit closes the dialog
 * and passes the entered password to the listener. Every dismissal hides the keyboard and clears
 * the field, so each showing starts empty.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.views.CustomPasswordEditText;
import com.sytalor.zazx.R;

public class PayPasswordDialog extends BaseDialog implements View.OnClickListener {

    private TextView cashView;
    private ImageView closeView;
    private CustomPasswordEditText passwordEdit;
    private TextView submitView;
    private PayPasswordListener listener;

    public PayPasswordDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_password;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only 40 dp narrower than the screen, wider than the 80 dp-margin dialogs.
        layoutParams.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(40);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initViews() {
        cashView = findViewById(R.id.tv_cash);
        submitView = findViewById(R.id.tv_submit);
        closeView = findViewById(R.id.iv_close);
        passwordEdit = findViewById(R.id.edit_password);
        // Field height is one sixth of the width left after 70 dp, scaled by 0.81; e.g. a 1080 px
        // screen at 3x density gives (1080 − 210) / 6 × 0.81 ≈ 117 px.
        passwordEdit.getLayoutParams().height = (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(70)) / 6 * 0.81f);
        // Posted so the focus and keyboard request run once the view is attached, not while the
        // views are still being looked up.
        passwordEdit.post(new Runnable() {
            @Override
            public void run() {
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                KeyboardUtils.showKeyboard(passwordEdit);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideDialogKeyboard(PayPasswordDialog.this);
                passwordEdit.setText("");
            }
        });
    }

    /**
     * A null or empty amount is ignored and keeps the previous text; otherwise the currency sign
     * is prefixed and styled at size 15.
     */
    public void showCash(String cash) {
        if (!TextUtils.isEmpty(cash)) {
            cashView.setText("¥ " + cash);
            SpanUtils.setSizedColorKeywords(cashView, ResourceUtils.getColor(R.color.color_2a2a2a), 15, new String[]{"¥"});
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                cancel();
                break;
            }
            case R.id.tv_submit: {
                cancel();
                // The keyboard hide is posted as well, so it runs after the current click handling
                // ends.
                passwordEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideDialogKeyboard(PayPasswordDialog.this);
                    }
                });
                if (listener != null) {
                    String password = passwordEdit.getPassword();
                    listener.onPasswordInput(password);
                }
                break;
            }
        }
    }

    public void setOnPayPasswordListener(PayPasswordListener listener) {
        this.listener = listener;
    }

    public interface PayPasswordListener {

        void onPasswordInput(String password);
    }
}
