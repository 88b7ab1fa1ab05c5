/*
 * Lets the user gift AiMiao to a mobile number. It validates the number and count, asks the
 * presenter to create an order, then pays that order with the selected method. The unit price
 * comes from the presenter at start and is multiplied by the entered count to update the amount
 * label on each edit. Alipay and coupon results arrive through presenter callbacks. A WeChat
 * result arrives as an IndexHolder event on the event bus, which is registered just before paying
 * and unregistered on resume.
 */
package com.sytalor.zazx.home.aimiao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.model.IndexHolder;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.MobileValidator;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiveAiMiaoFragment
        extends LanLoadBaseFragment
        implements TextWatcher, GiveAiMiaoContract.GiveAiMiaoView, CommonPayLayout.OnCommonPayClickListener {

    @BindView(R.id.ll_pay)
    CommonPayLayout ll_pay;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_count)
    EditText edit_count;
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    private GiveAiMiaoContract.Presenter presenter;

    /**
     * Stays 0 until a price load succeeds; while it is 0, each edit of the count retries the load.
     */
    private double mAiMiaoPrice;
    /**
     * Starts as "wxpay" and is replaced by the pay-method buttons below; the value is passed
     * unchanged to presenter.pay.
     */
    private String mPayType = "wxpay";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, so the presenter field
        // is set before initData runs.
        new GiveAiMiaoPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_give_ai_miao;
    }

    @Override
    protected void initViewFinish(View view) {
        tv_amount.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), "0.00"));
    }

    @Override
    protected void setListener() {
        ll_pay.setOnCommonPayClickListener(this);
        edit_count.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.loadPrice();
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                toPayOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 创建订单
     */
    private void toPayOrder() {
        // The checks run in order: empty mobile, malformed mobile, then empty count. The count is
        // not checked for being numeric here.
        String mobile = edit_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        if (!MobileValidator.isMobile(mobile)) {
            ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_mobile_form));
            return;
        }
        String count = edit_count.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            ToastUtils.showCenterToast("请输入赠送的艾苗数量");
            return;
        }
        if (presenter != null) {
            // This dialog is hidden by both the order success and the order error callbacks.
            showLoadingDialog("创建订单");
            presenter.createOrder(mobile, count);
        }
    }

    @Override
    public void setPresenter(GiveAiMiaoContract.Presenter presenter) {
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
    public void onCreateGiveAiMiaoOrderSuccess(String orderId) {
        // The order dialog is swapped for a payment dialog, and the event bus is registered before
        // paying so that a WeChat result can reach wxpayResp.
        hideLoadingDialog();
        if (presenter != null) {
            showLoadingDialog("正在支付");
            registerEventBus();
            presenter.pay(mActivity, orderId, mPayType);
        }
    }

    @Override
    public void onCreateGiveAiMiaoOrderError(int code, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onPaySuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("支付成功");
        // The fields are null-checked because the view bindings may have been cleared by the time
        // a payment result arrives.
        if (edit_mobile != null) {
            edit_mobile.setText("");
        }
        if (edit_count != null) {
            edit_count.setText("");
        }
    }

    @Override
    public void onPayCanceled() {
        hideLoadingDialog();
    }

    @Override
    public void onPayError(int code, String errorMsg) {
        hideLoadingDialog();
        ToastHelper.showToast(errorMsg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onGetAiMiaoPriceSuccess(double price) {
        mAiMiaoPrice = price;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResp(IndexHolder indexHolder) {
        hideLoadingDialog();
        int code = indexHolder.getIndex();
        if (code == 0) {//支付成功
            LogUtils.legendError("微信支付回调成功");
            onPaySuccess();
        } else if (code == -2) {//取消支付
            onPayCanceled();
        } else {
            onPayError(404, "支付失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any event bus registration made before paying lasts only until the fragment resumes, and
        // any payment dialog still showing is closed at that point.
        unRegisterEventBus();
        hideLoadingDialog();
    }

    @Override
    public void onWeChatPayClick() {
        mPayType = "wxpay";
    }

    @Override
    public void onAliPayClick() {
        mPayType = "alipay";
    }

    @Override
    public void onBalancePayClick() {
        // The balance option sends "coupon", which the presenter handles like "alipay".
        mPayType = "coupon";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If the price has not loaded yet, the load is retried before the amount is recomputed.
        if (mAiMiaoPrice == 0) {
            initData();
        }
        resetPayAmount();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after onTextChanged; for empty text the parse in resetPayAmount has already
        // thrown, so the label is reset to 0.00 here.
        if (TextUtils.isEmpty(s.toString().trim())) {
            tv_amount.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), "0.00"));
        }
    }

    private void resetPayAmount() {
        try {
            // For example, a price of 2.5 and a count of "3" give 7.5, shown as "7.5". Text that
            // does not parse as a number throws, and the exception is caught below, leaving the
            // label unchanged.
            double count = Double.valueOf(edit_count.getText().toString().trim());
            double amount = ArithUtils.multiplyWithScale(mAiMiaoPrice, count, 2);
            tv_amount.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(amount)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
