/*
 * Dialog for changing either the login password or the payment password, chosen by type. Submit
 * validates the three inputs locally. When they pass, it closes the dialog and hands the type, the
 * old password and the new password to the registered listener; the dialog itself sends nothing.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;

public class UpdatePwdDialog extends BaseDialog {

    private ImageView ivClose;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    private TextView tvSubmit;
    private TextView tvTitle;

    private UpdatePwdListener listener;

    /**
     * Starts at 0, so setType(0) on a fresh dialog changes nothing and the title and hint stay as
     * the layout defines them.
     */
    private int type;

    public UpdatePwdDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
        enableCancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_pwd;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centers the dialog window; other window attributes keep their values.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void initViews() {
        tvTitle = findViewById(R.id.tv_title);

        ivClose = findViewById(R.id.iv_close);
        etOldPwd = findViewById(R.id.edit_old_pwd);
        etNewPwd = findViewById(R.id.edit_new_pwd);
        etConfirmPwd = findViewById(R.id.edit_new_pwd_second);

        tvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Checks run in field order and stop at the first failure, each showing a centered toast;
        // trimming makes whitespace-only input count as empty.
        String oldPwd = etOldPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showCenterToast("请输入登录密码");
            return;
        }
        String newPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showCenterToast("请输入新密码");
            return;
        }
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showCenterToast("请输入确认密码");
            return;
        }
        // Compared after trimming, so 'abc ' and 'abc' count as matching.
        if(!TextUtils.equals(newPwd, confirmPwd)){
            ToastUtils.showCenterToast("新密码两次输入不一致");
            return;
        }
        // With no listener set, a valid submit does nothing and the dialog stays open.
        if(listener != null){
            // The dialog is closed first; the entered text stays in the fields until clearInputs
            // runs or the type changes.
            cancel();
            listener.onUpdatePwdClick(type, oldPwd, newPwd);
        }
    }

    public void clearInputs(){
        etOldPwd.setText("");
        etNewPwd.setText("");
        etConfirmPwd.setText("");
    }

    /**
     * Reads tvTitle and etOldPwd, so it must be called after initViews has looked them up.
     */
    public void setType(int type) {
        // Only a changed type clears the fields and sets a new title. Reopening for the same type
        // keeps earlier input, and a type other than 0 or 1 is stored with the previous title and
        // hint left in place.
        if(this.type != type){
            this.type = type;
            clearInputs();
            // 0: login password, 1: pay password
            if(this.type == 0){
                etOldPwd.setHint("输入原密码");
                tvTitle.setText("修改登录密码");
            }else if(this.type == 1){
                etOldPwd.setHint("输入原密码(默认为登录密码)");
                tvTitle.setText("修改支付密码");
            }
        }
    }

    public void setOnUpdatePwdListener(UpdatePwdListener listener) {
        this.listener = listener;
    }

    public interface UpdatePwdListener{
        void onUpdatePwdClick(int type, String oldPwd, String newPwd);
    }

}
