/*
 * Runs a two-step withdrawal. The user picks a card through BankManagerActivity, requests an SMS
 * code and enters an amount and the code; the presenter validates them, and on success a
 * pay-password dialog collects the password for the actual withdrawal request. The CashPresenter
 * made in onCreate registers itself through setPresenter, and every server result returns through
 * the ApplyView callbacks. partnerType from initData and the mobile number captured when sending
 * the code are reused by the later calls. On success it posts the new balance on EventBus, closes
 * the activity and may open CashSuccessActivity.
 */
package com.sytalor.zazx.home.cash;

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
import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.model.AmountLabel;
import com.sytalor.comm.model.AmountText;
import com.sytalor.comm.model.AmountValue;
import com.sytalor.comm.model.Blank;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.dialog.PayPasswordDialog;
import com.sytalor.zazx.profit.bank.BankManagerActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class ApplyCashFragment extends LanLoadBaseFragment implements CashContract.ApplyView {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_select_card)
    TextView tv_select_card;
    @BindView(R.id.edit_cash)
    EditText edit_cash;
    @BindView(R.id.edit_msm_code)
    EditText edit_msm_code;
    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Card returned by BankManagerActivity; it stays null until one is chosen, and applyCash
     * refuses to continue while it is null.
     */
    private BankCard mBankCard;
    private CashContract.Presenter presenter;
    /**
     * Balance text from the arguments, defaulting to "0.00". It is parsed for the minimum-balance
     * check and again to compute the balance left after a withdrawal.
     */
    private String balanceStr;
    private boolean mFromUnLine;
    private boolean mFromOnLine;
    /**
     * Set once in initData from the source flags and passed to every presenter request.
     */
    private int partnerType;
    /**
     * Null until sendSmsCode runs; validateCashWithdraw receives whatever value is held here.
     */
    private String mobile;
    /**
     * Created on the first successful code check and reused for later checks.
     */
    private PayPasswordDialog mPayPasswordDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, so this line alone assigns the presenter
        // field.
        new CashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_apply_cash;
    }

    @Override
    protected void initViewFinish(View view) {
        // Missing arguments or any other failure is only logged, and the balance view keeps its
        // layout text.
        try {
            balanceStr = getArguments().getString("balance", "0.00");
            tv_balance.setText(balanceStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(CashContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void setListener() {
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached; the presenter checks this before sending
        // requests.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Gives the presenter this fragment's disposable container, so the requests and the
        // countdown subscription are added to it.
        return mCompositeDisposable;
    }

    @Override
    protected void initData() {
        mFromUnLine = getArguments().getBoolean("fromUnLine");
        mFromOnLine = getArguments().getBoolean("fromOnLine");
        if (mFromUnLine) {
            partnerType = 3;
        } else if (mFromOnLine) {
            partnerType = 2;
        } else {
            partnerType = 1;
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_select_card, R.id.tv_send_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://申请提现
                applyCash();
                break;
            case R.id.tv_select_card://选择银行卡
                // REQUEST_CODE_3 is matched in onActivityResult to read the chosen card.
                startActivityForResult(new Intent(mActivity, BankManagerActivity.class), Constants.REQUEST_CODE_3);
                break;
            case R.id.tv_send_sms://发送短信验证码
                sendSmsCode();
                break;
        }
    }

    /**
     * The send button is disabled before the request. It is enabled again by onSmsCodeError, by
     * the countdown's final callback, or here if reading the logged-in user throws.
     */
    private void sendSmsCode() {
        try {
            if (presenter != null) {
                showLoadingDialog("正在发送");
                tv_send_sms.setEnabled(false);
                // Stored so that validateCashWithdraw sends the same number that received the code.
                mobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();
                presenter.sendSmsCode(mobile, partnerType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hideLoadingDialog();
            tv_send_sms.setEnabled(true);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: a card must be
     * chosen, the balance must be at least 10, and the amount must be non-empty, numeric and at
     * least 10. The SMS code must be non-empty. When all pass, the amount is sent as re-formatted
     * by String.valueOf, e.g. input "10" is sent as "10.0".
     */
    private void applyCash() {
        if (mBankCard != null) {
            if (Double.valueOf(balanceStr) >= 10.00f) {
                String cashStr = edit_cash.getText().toString().trim();
                if (!TextUtils.isEmpty(cashStr)) {
                    // Non-numeric input shows the amount prompt again.
                    double cash;
                    try {
                        cash = Double.valueOf(cashStr);
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenterToast("请输入提现金额");
                        return;
                    }
                    if (cash >= 10.00) {
                        cashStr = String.valueOf(cash);
                        String smsStr = edit_msm_code.getText().toString().trim();
                        if (!TextUtils.isEmpty(smsStr)) {
                            if (presenter != null) {
                                showLoadingDialog("数据初始化");
                                // The withdrawal itself waits for onCheckSmsCodeSuccess, which
                                // receives this card id and amount back.
                                presenter.validateCashWithdraw(partnerType, mBankCard.getId(), cashStr, mobile, smsStr);
                            }
                        } else {
                            ToastUtils.showCenterToast("请输入短信验证码");
                        }
                    } else {
                        ToastUtils.showCenterToast("提现金额最小为10元");
                    }
                } else {
                    ToastUtils.showCenterToast("请输入提现金额");
                }
            } else {
                ToastUtils.showCenterToast("余额小于10元无法提现");
            }
        } else {
            ToastUtils.showCenterToast("请选择提现银行卡");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_3 && data != null) {
                String bankName = data.getStringExtra("bankName");
                mBankCard = (BankCard) data.getSerializableExtra("bank");
                tv_select_card.setText(bankName);
            }
        }
    }

    @Override
    public void onSmsCodeSuccessIntervalTime(String content, boolean enable) {
        hideLoadingDialog();
        if (tv_send_sms != null) {
            tv_send_sms.setEnabled(enable);
            tv_send_sms.setText(content);
        }
    }

    @Override
    public void onSmsCodeError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        if (tv_send_sms != null) {
            tv_send_sms.setEnabled(true);
        }
    }

    @Override
    public void onCheckSmsCodeSuccess(final int bankCardId, final String cash) {
        hideLoadingDialog();
        if (mPayPasswordDialog == null) {
            mPayPasswordDialog = new PayPasswordDialog(mActivity);
            mPayPasswordDialog.setCanceledOnTouchOutside(false);
            mPayPasswordDialog.setCancelable(false);
        }
        mPayPasswordDialog.showCash(cash);
        // The listener is replaced on each call so it always carries the latest card id and cash.
        mPayPasswordDialog.setOnPayPasswordListener(new PayPasswordDialog.PayPasswordListener() {
            @Override
            public void onPasswordInput(String payPasswordValue) {
                KeyboardUtils.hideDialogKeyboard(mPayPasswordDialog);
                if (presenter != null) {
                    showLoadingDialog("正在支付");
                    presenter.applyAwardCash(bankCardId, cash, payPasswordValue, partnerType);
                }
            }
        });

        // If a previous check left the dialog open, show() is skipped and only its amount and
        // listener are refreshed.
        if (!mPayPasswordDialog.isShowing()) {
            mPayPasswordDialog.show();
        }
    }

    @Override
    public void onCheckSmsCodeError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onApplyAwardCashSuccess(String cash, AiJiaCenter aiJiaCenter) {
        hideLoadingDialog();
        KeyboardUtils.hideKeyboard(edit_cash);
        ToastUtils.showCenterToast("提现成功");
        try {
            double balance = Double.valueOf(balanceStr);
            double amount = Double.valueOf(cash);
            if (mFromUnLine) {
                EventBus.getDefault().post(new AmountLabel(String.valueOf(ArithUtils.subtract(balance, amount))));
            } else if (mFromOnLine) {
                EventBus.getDefault().post(new AmountText(String.valueOf(ArithUtils.subtract(balance, amount))));
            } else {
                EventBus.getDefault().post(new AmountValue(String.valueOf(ArithUtils.subtract(balance, amount))));
            }
            // Blank is posted after the balance event. The activity then finishes, and when the
            // server returned an AiJiaCenter, CashSuccessActivity opens with its id as awardId.
            EventBus.getDefault().post(new Blank());
            mActivity.finish();
            if (aiJiaCenter != null) {
                Intent intent = new Intent(mActivity, CashSuccessActivity.class);
                intent.putExtra("awardId", aiJiaCenter.getId());
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApplyAwardCashError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (edit_msm_code != null) {
            edit_msm_code.post(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.hideKeyboard(edit_msm_code);
                }
            });
        }
    }
}
