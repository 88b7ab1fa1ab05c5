/*
 * Runs the registration form: it collects mobile, SMS code, two passwords and an optional referrer
 * mobile, checks them locally, and hands them to the presenter it creates in onCreate. Taps reach
 * onClick through the bound listeners. The SMS button is disabled while a request and its
 * countdown run. The presenter's callbacks below hide the loading dialog, update that button, or
 * finish the activity. The agreement checkbox gates the register button, and the highlighted
 * agreement phrase opens a web page.
 */
package com.sytalor.zazx.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.model.Badge;
import com.sytalor.comm.model.Cell;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.MobileValidator;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends LanLoadBaseFragment implements SpanUtils.SpanClickListener, RegisterContract.View2 {

    @BindView(R.id.iv_register_protocol)ImageView iv_register_protocol;
    @BindView(R.id.tv_register_protocol)TextView tv_register_protocol;
    @BindView(R.id.tv_register)TextView tv_register;
    @BindView(R.id.tv_sms_code)TextView tv_sms_code;
    @BindView(R.id.edit_number)EditText edit_number;
    @BindView(R.id.edit_msm_code)EditText edit_msm_code;
    @BindView(R.id.edit_pwd_new)EditText edit_pwd_new;
    @BindView(R.id.edit_pwd_second)EditText edit_pwd_second;
    @BindView(R.id.edit_mobile_recommend)EditText edit_mobile_recommend;


    /**
     * Stays null until onCreate has run; the RegisterPresenter constructor fills it through
     * setPresenter, and this field is what keeps that presenter reachable from the fragment.
     */
    private RegisterContract.Presenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not stored here because its constructor calls setPresenter, which
        // puts it in mPresenter.
        new RegisterPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_register;
    }

    @Override
    protected void initViewFinish(View v) {
        // Starts with the agreement marked as accepted; onClick flips this state on each tap.
        iv_register_protocol.setSelected(true);
    }

    @Override
    protected void setListener() {
        // Makes only the agreement title inside the existing text clickable and coloured; a tap on
        // it comes back through onSpanClick.
        SpanUtils.setClickableKeywords(tv_register_protocol,tv_register_protocol.getText().toString(), ResourceUtils.getColor(R.color.color_F9A616),false,this,"《用户注册协议》");

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_sms_code, R.id.tv_register, R.id.iv_register_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_protocol:
                // Toggles acceptance and ties the register button to it, so unticking the
                // agreement disables registering until it is ticked again.
                iv_register_protocol.setSelected(!iv_register_protocol.isSelected());
                tv_register.setEnabled(iv_register_protocol.isSelected());
                break;
            case R.id.tv_register:
                // 注册
                registerUser();
                break;
            case R.id.tv_sms_code:
                String phone = edit_number.getText().toString().trim();
                if (!MobileValidator.isMobile(phone)) {
                    ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
                    return;
                }
                showLoadingDialog("正在发送");
                // The button is disabled before the request so a second tap can't send another
                // code; onSmsCodeError re-enables it, and after a successful send it stays off
                // until the countdown ends.
                tv_sms_code.setEnabled(false);
                if (mPresenter != null) {
                    mPresenter.sendSmsCode(phone, 1);
                }
                break;
        }
    }


    /**
     * Checks the fields in order (mobile format, code, password, confirmation, then that the two
     * passwords match) and stops at the first failure with a toast, so only one message shows at a
     * time. Every value is trimmed first, so "abc " and "abc" count as matching passwords.
     */
    private void registerUser() {
        String mobile = edit_number.getText().toString().trim();
        if (!MobileValidator.isMobile(mobile)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }

        String mobile_code = edit_msm_code.getText().toString().trim();
        if (TextUtils.isEmpty(mobile_code)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_code));
            return;
        }

        String pwd_one = edit_pwd_new.getText().toString().trim();
        if (TextUtils.isEmpty(pwd_one)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_one));
            return;
        }

        String pwd_second = edit_pwd_second.getText().toString().trim();
        if (TextUtils.isEmpty(pwd_second)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_second));
            return;
        }

        if (!TextUtils.equals(pwd_one, pwd_second)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_pwd_one_not_second));
            return;
        }
        // 开始注册
        showLoadingDialog("正在注册");
        // The referrer mobile is optional: it is not validated and may be passed as an empty
        // string.
        String mobile_Recommend = edit_mobile_recommend.getText().toString().trim();
        if (mPresenter != null) {
            mPresenter.register(mobile, mobile_code, pwd_one, mobile_Recommend);
        }
    }

    @Override
    public void onSpanClick(View v) {
        // Opens the agreement page in the shared web view, passing a relative path under the "url"
        // extra.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", String.valueOf("entry/agreement"));
        startActivity(intent);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is attached; the presenter's isValid uses this to
        // drop register results that arrive after the screen has gone.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Handing out this container lets the presenter tie its requests and the countdown
        // subscription to this fragment.
        return mCompositeDisposable;
    }

    @Override
    public void onSmsCodeSuccessIntervalTime(String time, boolean clickable) {
        hideLoadingDialog();
        if (tv_sms_code != null) {
            tv_sms_code.setEnabled(clickable);
            tv_sms_code.setText(time);
        }
    }

    @Override
    public void onSmsCodeError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        if (tv_sms_code != null) {
            tv_sms_code.setEnabled(true);
        }
    }

    @Override
    public void onRegisterSuccess(LoginUser loginUser) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("注册成功");
        // Finishing does not stop this method, so the two events below are still posted to
        // EventBus subscribers after the activity is told to close.
        mActivity.finish();

        EventBus.getDefault().post(new Cell());
        EventBus.getDefault().post(new Badge());
    }

    @Override
    public void onRegisterError(int code, String message) {
        // Only the message is shown and the code is ignored; the form keeps its input for another
        // attempt.
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
    }
}
