/*
 * Lets the signed-in user register a friend's account by mobile number and nickname, after
 * checking the user's cached balance against a 100 minimum. The fragment creates its presenter in
 * onCreate, and the presenter's constructor hands itself back through setPresenter. The register
 * click validates input locally and only then calls the presenter, which answers through
 * onHelpOpenAccountSuccess or onHelpOpenAccountError. A contact picker started for REQUEST_CODE_8
 * can fill both input fields.
 */
package com.sytalor.zazx.person.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.Mobile;
import com.sytalor.comm.model.Frame;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.MobileValidator;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.mobile.MobileContactsActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class HelpOpenAccountFragment extends LanLoadBaseFragment implements
        HelpOpenAccountContract.HelpOpenAccountView {

    private HelpOpenAccountContract.HelpOpenAccountPresenter presenter;

    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;

    private Mobile mMobile;

    /**
     * Parsed copy of the displayed balance, used for the 100 minimum. It starts at 0.0, so if
     * parsing never succeeds every register attempt is refused.
     */
    private double mBalance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here. Its constructor calls setPresenter(this), which stores it
        // in presenter.
        new HelpOpenAccountPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_help_oepn_account;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initViewFinish(View fragmentRootView) {
        tv_register.setEnabled(true);
        try {
            // Any throw, here or inside setUserBalance, is only logged. The balance view and
            // mBalance then keep their previous values.
            setUserBalance(LoginManager.getInstance().getLoginUser());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text before parsing. A non-numeric string therefore still appears on screen while
     * mBalance keeps its old value, and a null user or account skips both steps.
     */
    private void setUserBalance(LoginUser user) {
        try {
            String balance = user.getAccount().getAiMiaoStr();
            tv_balance.setText(balance);
            mBalance = Double.valueOf(balance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_select_mobile, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_mobile:
                Intent intent2 = new Intent(mActivity, MobileContactsActivity.class);
                // REQUEST_CODE_8 must match the request code checked in onActivityResult.
                startActivityForResult(intent2, Constants.REQUEST_CODE_8);
                break;
            case R.id.tv_register:
                helpOpenAccount();
                break;
            default:
                break;
        }
    }

    private void helpOpenAccount() {
        // Checks run in this order and stop at the first failure: balance, empty mobile, mobile
        // format, empty nickname. For example, a balance of 99.5 is refused before the fields are
        // even read, while 100 passes.
        if (mBalance < 100) {
            ToastUtils.showCenterToast("您的艾苗余额不足100，无法代好友开户");
            return;
        }
        String mobileNumber = edit_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showCenterToast("请输入好友手机号");
            return;
        }
        if (!MobileValidator.isMobile(mobileNumber)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }
        String nickName = edit_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showCenterToast("请输入好友昵称");
            return;
        }
        // The loading dialog is shown only when a request is actually sent. Both view callbacks
        // hide it again.
        if (presenter != null) {
            showLoadingDialog("正在注册");
            presenter.helpOpenAccount(mobileNumber, nickName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for REQUEST_CODE_8 is handled. The contact's number and name
        // replace the two fields, and each cursor is moved to the end of its text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_8) {
                mMobile = (Mobile) data.getSerializableExtra("mobile");
                if (mMobile != null) {
                    edit_mobile.setText(mMobile.getNumber());
                    edit_nickname.setText(mMobile.getName());
                    edit_mobile.setSelection(edit_mobile.getText().length());
                    edit_nickname.setSelection(edit_nickname.getText().length());
                }
            }
        }
    }

    @Override
    public void setPresenter(HelpOpenAccountContract.HelpOpenAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public synchronized void onHelpOpenAccountSuccess(LoginUser user) {
        hideLoadingDialog();
        edit_nickname.setText("");
        edit_mobile.setText("");
        setUserBalance(user);
        ToastUtils.showCenterToast("开户成功");
        // Posts a new Frame on the default EventBus so other subscribers can react to the new
        // account.
        EventBus.getDefault().post(new Frame());
    }

    @Override
    public void onHelpOpenAccountError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        // After the message toast, the error code is also passed to the inherited
        // showOtherLoginDialog.
        showOtherLoginDialog(errorCode);
    }
}
