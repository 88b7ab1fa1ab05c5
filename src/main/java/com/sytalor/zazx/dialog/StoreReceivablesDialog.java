/*
 * A centred dialog for entering an amount to collect. The submit button stays disabled until the
 * field holds non-blank text. Submit parses the text as a decimal number and passes it on as a
 * string. Every click and every dismissal also hides the keyboard.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class StoreReceivablesDialog extends BaseDialog implements TextWatcher, View.OnClickListener {

    private TextView submitView;
    private EditText amountEdit;
    private ImageView closeView;
    private ReceivablesListener listener;

    public StoreReceivablesDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_store_receivables;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(30);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initViews() {
        amountEdit = findViewById(R.id.edit_amount);
        submitView = findViewById(R.id.tv_submit);
        closeView = findViewById(R.id.iv_close);
        // Disabled at start because the field starts empty; afterTextChanged enables it from then
        // on.
        submitView.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Posted so the keyboard is hidden after dismissal has finished.
                amountEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideDialogKeyboard(StoreReceivablesDialog.this);
                    }
                });
            }
        });
    }

    public void setOnStoreReceivablesListener(ReceivablesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideDialogKeyboard(this);
        cancel();
        if (view.getId() == R.id.tv_submit && listener != null) {
            try {
                // Parsing normalises the text, e.g. "12" becomes "12.0" and " 5.5 " becomes "5.5".
                // Text that is not a number, such as ".", throws; the catch then skips the
                // listener and leaves the field as it is.
                double amount = Double.valueOf(amountEdit.getText().toString().trim());
                listener.onReceivablesAmount(String.valueOf(amount));
                // The field is cleared only after a successful parse and callback.
                amountEdit.setText("");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming keeps submit disabled for text made only of spaces.
        int length = s.toString().trim().length();
        submitView.setEnabled(length > 0);
    }

    public interface ReceivablesListener {

        void onReceivablesAmount(String amount);


    }
}
