/*
 * Drives the login form: it checks the phone number and either a password or an SMS code, hands
 * them to the presenter, and reacts to the presenter's callbacks by hiding the loading dialog,
 * showing a toast or updating the SMS code button. The presenter is created in onCreate and
 * attaches itself through setPresenter, so every later request goes through that field. The
 * isCodeLogin flag picks which input is visible, and which value and login type toLogin sends. The
 * account saved by the presenter after a successful login pre-fills the account field.
 */
package com.sytalor.zazx.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.model.Badge;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.MobileValidator;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.AccountEditTextLayout;
import com.sytalor.comm.views.PwdEditTextLayout;
import com.sytalor.zazx.R;
import com.sytalor.zazx.forget.ForgetPasswordActivity;
import com.sytalor.zazx.register.RegisterActivity;
import com.sytalor.zazx.views.SmsCodeEditLayout;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends LanLoadBaseFragment implements View.OnClickListener, LoginContract.View2, SmsCodeEditLayout.SmsCodeClickListener {

    @BindView(R.id.edit_account)
    AccountEditTextLayout edit_account;
    @BindView(R.id.edit_sms_code)
    SmsCodeEditLayout edit_sms_code;
    @BindView(R.id.edit_pwd)
    PwdEditTextLayout edit_pwd;
    private LoginContract.Presenter presenter;
    @BindView(R.id.tv_pwd_forget)
    TextView tv_pwd_forget;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_login_code)
    TextView tv_login_code;
    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * False means password mode. Only the tv_login_code branch of onClick flips it, right after
     * swapping which input is visible, so the flag and the visible input stay in step.
     */
    private boolean isCodeLogin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter's constructor calls setPresenter on this fragment, so the new object is
        // kept even though it is not assigned here.
        new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_login;
    }

    @Override
    protected void initViewFinish(View view) {
        // Reads the key the presenter writes after a successful login, so the field reopens with
        // the last number that logged in.
        String lastAccount =   PrefsUtils.getInstance().getString("TAG_LAST_LOGIN_USER_NUMBER");
        edit_account.setText(lastAccount );
    }

    @Override
    protected void setListener() {
        edit_sms_code.setOnSmsCodeClickListener(this);
    }

    @Override
    protected void initData() {
        isCodeLogin = false;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before delivering login results, so results arriving after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }


    @Override
    @OnClick({R.id.tv_register, R.id.tv_pwd_forget, R.id.tv_login, R.id.tv_login_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.tv_pwd_forget:
                // The reset screen opens only while the link is visible, which is only in password
                // mode.
                if(tv_pwd_forget.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(mActivity, ForgetPasswordActivity.class));
                }
                break;
            case R.id.tv_login:
                toLogin();
                break;
            case R.id.tv_login_code:
                if (!isCodeLogin) {
                    edit_sms_code.setVisibility(View.VISIBLE);
                    edit_pwd.setVisibility(View.GONE);
                    tv_pwd_forget.setVisibility(View.INVISIBLE);
                    tv_login_code.setText("密码登录");
                } else {
                    edit_pwd.setVisibility(View.VISIBLE);
                    edit_sms_code.setVisibility(View.GONE);
                    tv_pwd_forget.setVisibility(View.VISIBLE);
                    tv_login_code.setText("验证码登录");
                }

                // The flip comes after the branch, so the branch tests the old mode. From password
                // mode (false) the SMS field is shown and the flag becomes true.
                isCodeLogin = !isCodeLogin;
                break;
        }
    }

    @Override
    public void onSmsCodeClick(View view) {
        String number = edit_account.getText().toString().trim();

        // A code is requested only for a number the validator accepts. Otherwise the user gets a
        // toast and nothing is sent.
        if (!MobileValidator.isMobile(number)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }

        if (presenter != null) {
            showLoadingDialog("正在发送");
            // The send button is disabled before the request and stays off until
            // onSmsCodeSuccessIntervalTime or onSmsCodeError enables it again.
            edit_sms_code.setSmsCodeEnabled(false);
            // The type value 3 is passed to the presenter unchanged.
            presenter.sendSmsCode(number, 3);
        }
    }

    private void toLogin() {
        String number = edit_account.getText().toString().trim();

        if (!MobileValidator.isMobile(number)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }
        // Holds the trimmed SMS code or password, depending on the mode. An empty value stops here
        // with a toast specific to that mode.
        String compareText;
        if (isCodeLogin) {
            compareText = edit_sms_code.getText().toString().trim();
            if (TextUtils.isEmpty(compareText)) {
                ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_code));
                return;
            }
        } else {
            compareText = edit_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(compareText)) {
                ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_one));
                return;
            }
        }
        if (presenter != null) {
            showLoadingDialog("正在登录");
            // The login type is 1 for an SMS code and 2 for a password. For example, password mode
            // with "abc" sends (number, "abc", 2).
            presenter.login(number, compareText, isCodeLogin ? 1 : 2);
        }
    }

    @Override
    public void onLoginSuccess(LoginUser loginUser) {
        // Closes the dialog opened in toLogin, then finishes the host activity.
        hideLoadingDialog();
        ToastUtils.showCenterToast("登录成功");
        EventBus.getDefault().post(new Badge());
        mActivity.finish();
    }

    @Override
    public void onLoginError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
    }

    @Override
    public void onSmsCodeSuccessIntervalTime(String text, boolean enabled) {
        hideLoadingDialog();
        if (edit_sms_code != null) {
            edit_sms_code.setSmsCodeEnabled(enabled);
            edit_sms_code.setSmsCodeText(text);
        }
    }

    @Override
    public void onSmsCodeError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        // Re-enables the button disabled in onSmsCodeClick so the user can retry.
        if (edit_sms_code != null) {
            edit_sms_code.setSmsCodeEnabled(true);
        }
    }


}
