/*
 * Shows one order's amount, lets the user pick WeChat, Alipay or balance payment, and asks the
 * presenter to pay with the chosen type. initViewFinish reads orderNo and amount from the
 * arguments that DistributionOrderPayActivity builds. The pay layout's callbacks overwrite
 * mPayType, and onSubmit sends it along with the order number. Results come from the presenter
 * through onPaySuccess, onPayCanceled or onPayError. They can also arrive as an IndexHolder event
 * on the main thread, which wxpayResp maps to those same three handlers.
 */
package com.sytalor.zazx.distribution.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.model.Frame;
import com.sytalor.comm.model.IndexHolder;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.dialog.DistributionPaySuccessDialog;
import com.sytalor.zazx.distribution.DistributionContract;
import com.sytalor.zazx.distribution.DistributionPresenterImpl;
import com.sytalor.zazx.person.asset.MyAssetActivity;
import com.sytalor.zazx.views.CommonPayLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public class DistributionOrderPayFragment extends LanLoadBaseFragment implements DistributionContract.PayView, CommonPayLayout.OnCommonPayClickListener {

    @BindView(R.id.tv_order_name)
    TextView tv_order_name;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.ll_pay)
    CommonPayLayout ll_pay;

    private DistributionContract.DistributionPresenter presenter;
    private String mOrderNo;
    private String mAmount;
    /**
     * Defaults to WeChat, so submitting without touching the pay layout sends "wxpay".
     */
    private String mPayType="wxpay";

    private DistributionPaySuccessDialog mPaySuccessDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not stored here; the only presenter reference onSubmit can use is
        // the one setPresenter receives.
        new DistributionPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_distribution_order_pay;
    }

    @Override
    protected void initViewFinish(View v) {
        Bundle arguments = getArguments();
        // A missing argument leaves these null, and the string concatenation below then shows the
        // text "null" in both labels.
        mOrderNo = arguments.getString("orderNo");
        mAmount = arguments.getString("amount");
        tv_order_name.setText(String.valueOf("囤艾分销" + mAmount));
        tv_amount.setText(String.valueOf("¥ " + mAmount));
    }

    @Override
    protected void setListener() {
        ll_pay.setOnCommonPayClickListener(this);
    }

    @Override
    protected void initData() {
        // wxpayResp only receives IndexHolder events while this fragment is registered on the bus.
        registerEventBus();

    }

    @Override
    public void setPresenter(DistributionContract.DistributionPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean isActive() {
        // The view counts as active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit(View v) {
        // If no presenter was set, the tap does nothing and no loading dialog appears.
        if (presenter != null) {
            // The loading dialog stays up until one of the result handlers hides it.
            showLoadingDialog("正在支付");
            presenter.pay(mActivity, mOrderNo, mPayType);
        }
    }

    private void showPaySuccessDialog() {
        mPaySuccessDialog = new DistributionPaySuccessDialog(mActivity);
        mPaySuccessDialog.setCanceledOnTouchOutside(false);
        mPaySuccessDialog.setCancelable(true);

        mPaySuccessDialog.setOnDistributionPaySuccessListener(new DistributionPaySuccessDialog.DistributionPaySuccessListener() {
            @Override
            public void onSubmit(View v) {
                // Confirming the success dialog opens MyAssetActivity and closes this payment
                // activity.
                startActivity(new Intent(mActivity, MyAssetActivity.class));
                mActivity.finish();
            }
        });
        mPaySuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back key event closes the activity. Returning false still lets
                // the dialog's own back handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mActivity.finish();
                }
                return false;
            }
        });

        mPaySuccessDialog.show();
    }

    @Override
    public void onPaySuccess() {
        hideLoadingDialog();
        // Any subscriber for Frame on the default bus is notified before the success dialog is
        // shown.
        EventBus.getDefault().post(new Frame());
        showPaySuccessDialog();
    }

    @Override
    public void onPayCanceled() {
        hideLoadingDialog();
    }

    @Override
    public void onPayError(int code, String message) {
        hideLoadingDialog();
        ToastHelper.showToast(message);
        // The code is passed on as well; failures routed from wxpayResp arrive here with code 404.
        showOtherLoginDialog(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResp(IndexHolder i) {
        hideLoadingDialog();
        int status = i.getIndex();
        // Status 0 counts as success and -2 as cancel. Any other value, for example -1, goes to
        // onPayError with code 404 and the message "支付失败".
        if (status == 0) {
            LogUtils.legendError("微信支付回调成功");
            onPaySuccess();
        } else if (status == -2) {
            onPayCanceled();
        } else {
            onPayError(404, "支付失败");
        }
    }

    /**
     * 微信支付
     */
    @Override
    public void onWeChatPayClick() {
        mPayType = "wxpay";
    }

    /**
     * 支付宝
     */
    @Override
    public void onAliPayClick() {
        mPayType = "alipay";
    }


    /**
     * 余额支付
     */
    @Override
    public void onBalancePayClick() {
        // Each pay layout callback only records the type string that onSubmit will send; balance
        // payment sends "coupon".
        mPayType = "coupon";
    }


}
