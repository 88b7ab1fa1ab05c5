/*
 * Form for binding a withdrawal bank card. The bank is picked by starting BankListActivity with
 * request code 1092 and reading the returned "bank" extra in onActivityResult. The SMS code is
 * requested only for the logged-in user's own mobile. bindBankCard checks the fields in order and
 * sends them through the presenter created in onCreate; on success a Filler is posted on the event
 * bus so BankManagerFragment reloads, and the activity finishes.
 */
package com.sytalor.zazx.profit.bindcard;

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
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.model.Filler;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.profit.bank.BankListActivity;
import com.sytalor.zazx.views.BankCardEditText;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class BindCardFragment extends LanLoadBaseFragment implements BindCardContract.BindCardView {

    @BindView(R.id.tv_bind_card_notice)
    TextView tv_bind_card_notice;
    @BindView(R.id.tv_select_bank)
    TextView tv_select_bank;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_bank_number)
    BankCardEditText edt_bank_number;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_sms_code)
    TextView tv_sms_code;
    @BindView(R.id.tv_bind_bank)
    TextView tv_bind_bank;

    /**
     * Assigned through setPresenter; sending the code and binding both skip the call while it is
     * null.
     */
    private BindCardContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BindCardPresenter(this);
    }

    @Override
    public void setPresenter(BindCardContract.Presenter presenter) {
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
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_bind_card;
    }

    @Override
    protected void initViewFinish(View mView) {

    }

    @Override
    protected void setListener() {
        // Makes the "绑卡须知" words inside the notice text clickable in the given color; a tap opens
        // the notice page in WebViewActivity.
        SpanUtils.setClickableKeywords(tv_bind_card_notice, "绑卡须知",
                ResourceUtils.getColor(R.color.color_E64239), true, new SpanUtils.SpanClickListener() {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("url", String.valueOf("profit/notice"));
                        startActivity(intent);
                    }
                }, "绑卡须知");
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_4 is the request code used when starting BankListActivity in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_CODE_4) {
            if (data != null) {
                // A null Intent keeps the earlier selection.
                mSelectedBank = (Bank) data.getSerializableExtra("bank");
            }
            if (mSelectedBank != null) {
                tv_select_bank.setText("开户行(" + mSelectedBank.getName() + ")");
            }

        }
    }

    /**
     * Stays null until a bank is returned; bindBankCard refuses to submit without it and sends
     * only its name.
     */
    private Bank mSelectedBank;

    /**
     * Bound by the generated view binding, whose listeners debounce repeated taps.
     */
    @OnClick({R.id.tv_select_bank,R.id.tv_sms_code,R.id.tv_bind_bank})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_select_bank:
                startActivityForResult(new Intent(mActivity, BankListActivity.class), Constants.REQUEST_CODE_4);
                break;

            case R.id.tv_sms_code:
                sendSmsCode();
                break;

            case R.id.tv_bind_bank:
                bindBankCard();
                break;
        }
    }

    private void sendSmsCode(){

        String mobile = edt_mobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showCenterToast("请输入注册手机号");
            return;
        }
        try {
            // The trimmed number must equal the logged-in user's mobile exactly; if the user
            // lookup throws, the error is printed and no code is sent.
            if(!TextUtils.equals(mobile,LoginManager.getInstance().getLoginUser().getUser().getMobile())){
                ToastUtils.showCenterToast("输入的手机号与注册手机号不一致");
                return;
            }
            if(presenter!=null){
                // The button is disabled before the request so it cannot be tapped again; the
                // success or error callback decides when it is enabled again.
                tv_sms_code.setEnabled(false);
                showLoadingDialog("正在发送");
                presenter.sendSmsCode(mobile);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Receives the countdown text and whether the button should be enabled; the null check covers
     * calls that arrive after the views are unbound.
     */
    @Override
    public void onSmsCodeSuccessIntervalTime(String time, boolean enabled) {
        hideLoadingDialog();
        if(tv_sms_code!=null){
            tv_sms_code.setEnabled(enabled);
            tv_sms_code.setText(time);
        }
    }

    @Override
    public void onSmsCodeError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        if(tv_sms_code!=null){
            tv_sms_code.setEnabled(true);
        }
    }


    /**
     * Checks name, selected bank, card number, mobile and code in that order and stops at the
     * first missing one with a toast; for example, with a name but no bank chosen, only "请选择开户银行"
     * shows.
     */
    private void bindBankCard(){

        String real_name = edt_name.getText().toString().trim();
        if(TextUtils.isEmpty(real_name)){
            ToastUtils.showCenterToast("请输入持卡人姓名");
            return;
        }
        if(mSelectedBank==null){
            ToastUtils.showCenterToast("请选择开户银行");
            return;
        }
        // The card number is read through BankCardEditText.getBankCardText rather than getText.
        String bankNumber = edt_bank_number.getBankCardText();
        if(TextUtils.isEmpty(bankNumber)){
            ToastUtils.showCenterToast("请输入银行储蓄卡号");
            return;
        }

        String mobile = edt_mobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showCenterToast("请输入注册手机号");
            return;
        }

        String code = edt_code.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            ToastUtils.showCenterToast("请输入验证码");
            return;
        }
        if(presenter!=null){
            showLoadingDialog("正在绑定");
            presenter.bindBankCard(real_name,bankNumber,mSelectedBank.getName(),mobile,code);
        }

    }


    @Override
    public void onBindBankCardSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("绑卡成功");
        // The Filler reaches BankManagerFragment, which registered before opening this screen, and
        // makes it reload its cards before this activity closes.
        EventBus.getDefault().post(new Filler());
        mActivity.finish();

    }

    @Override
    public void onBindBankCardError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // The toast shows the message, and showOtherLoginDialog is given the code.
        showOtherLoginDialog(code);
    }
}
