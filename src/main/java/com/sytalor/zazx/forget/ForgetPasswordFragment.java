/*
 * Password-recovery form: the user enters a mobile number, requests an SMS code, then enters the
 * code and a new password twice. Clicks check the input locally, show a loading dialog and hand
 * off to the presenter. The presenter later calls back into the View2 methods to hide the dialog,
 * update the code button or finish the screen. It registers itself through setPresenter when it is
 * constructed in onCreate, and it uses this fragment's CompositeDisposable for its requests and
 * countdown.
 */
package com.sytalor.zazx.forget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.model.Badge;
import com.sytalor.comm.model.Cell;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.MobileValidator;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码 Fragment
 */

public class ForgetPasswordFragment extends LanLoadBaseFragment implements ForgetPasswordContract.View2 {
    @BindView(R.id.edit_number)
    EditText edit_number;

    @BindView(R.id.edit_msm_code)
    EditText edit_msm_code;

    @BindView(R.id.tv_sms_code)
    TextView tv_sms_code;

    @BindView(R.id.edit_pwd_new)
    EditText edit_pwd_new;

    @BindView(R.id.edit_pwd_second)
    EditText edit_pwd_second;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private ForgetPasswordContract.Presenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, so the new instance
        // does not need to be stored here.
        new ForgetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_forget;
    }

    @Override
    protected void initViewFinish(View view) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before it delivers find-password results, so results are
        // dropped once the fragment is no longer added.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @OnClick({R.id.tv_submit, R.id.tv_sms_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sms_code: // 获取验证码 忘记密码流程
                String number = edit_number.getText().toString().trim();
                if (MobileValidator.isMobile(number)) {
                    showLoadingDialog("正在发送");
                    // The code button stays disabled until the send fails or the 60-second
                    // countdown finishes, which blocks repeated requests in the meantime.
                    tv_sms_code.setEnabled(false);
                    if (presenter != null) {
                        presenter.sendSmsCode(number, 2);
                    }
                } else {
                    ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
                }
                break;
            case R.id.tv_submit:
                findPassword();
                break;
        }
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        // Checks run in a fixed order: number format, SMS code, new password, confirmation, then
        // the match. The first failure shows a centered toast and stops. All inputs are trimmed,
        // so a field of only spaces counts as empty, and "abc " matches "abc".
        final String number = edit_number.getText().toString().trim();
        if (!MobileValidator.isMobile(number)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }
        String smsCode = edit_msm_code.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_code));
            return;
        }
        String pwd_new = edit_pwd_new.getText().toString().trim();
        String pwd_second = edit_pwd_second.getText().toString().trim();
        if (TextUtils.isEmpty(pwd_new)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_one));
            return;
        }
        if (TextUtils.isEmpty(pwd_second)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_second));
            return;
        }
        if (!TextUtils.equals(pwd_new, pwd_second)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_one_not_second));
            return;
        }
        // The dialog is hidden in onFindPasswordSuccess or onFindPasswordError.
        showLoadingDialog("正在找回");
        if (presenter != null) {
            presenter.findPassword(number, pwd_new, smsCode);
        }
    }

    @Override
    public void onSmsCodeSuccessIntervalTime(String content, boolean enable) { // 验证码发送后，更新倒计时按钮的文字和可用状态
        // The first countdown tick arrives with no delay, so the sending dialog closes as soon as
        // the countdown starts.
        hideLoadingDialog();
        // unbind in the view binding sets this field to null, and the check skips the update in
        // that case.
        if (tv_sms_code != null) {
            tv_sms_code.setEnabled(enable);
            tv_sms_code.setText(content);
        }
    }

    @Override
    public void onSmsCodeError(int code, String msg) { // 验证码发送接口调用失败
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        if (tv_sms_code != null) {
            // Re-enables the button so the user can retry, because no countdown was started.
            tv_sms_code.setEnabled(true);
        }
    }

    @Override
    public void onFindPasswordSuccess(LoginUser user) {
        hideLoadingDialog();
        Toast toast = Toast.makeText(mActivity, "找回成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Closes the hosting activity, then posts a Cell event and a Badge event on the default
        // EventBus for any subscribers.
        mActivity.finish();
        EventBus.getDefault().post(new Cell());
        EventBus.getDefault().post(new Badge());
    }

    @Override
    public void onFindPasswordError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }
}
