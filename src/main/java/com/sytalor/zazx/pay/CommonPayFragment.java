/*
 * Lets the user choose a payment method and submit it. The amount, order number and coupon flag
 * come from the fragment arguments. The CommonPayLayout callbacks record the chosen method in
 * mPayType. On submit, the presenter either pays from balance or starts an external payment.
 * Results come back through the PayView callbacks or, for WeChat, as an IndexHolder event on the
 * EventBus. On success the fragment posts refresh events, opens the order detail and finishes the
 * host activity.
 */
package com.sytalor.zazx.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.model.Frame;
import com.sytalor.comm.model.IndexHolder;
import com.sytalor.comm.model.Marker;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.order.detail.OrderDetailActivity;
import com.sytalor.zazx.views.CommonPayLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public class CommonPayFragment extends LanLoadBaseFragment implements PayContract.PayView, CommonPayLayout.OnCommonPayClickListener {

    private PayContract.PayPresenter presenter;
    /**
     * Holds one of "wxpay", "alipay" or "coupon"; "coupon" sends submit down the balance path.
     */
    private String mPayType = "wxpay";
    private String mOrderNo;
    private boolean mIsCouponPay;

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.ll_pay)
    CommonPayLayout ll_pay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, and that is how the
        // presenter field gets set.
        new PayPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_common_pay;
    }

    @Override
    protected void initViewFinish(View rootView) {
        String totalAmount = getArguments().getString("totalAmount");
        mIsCouponPay = getArguments().getBoolean("isCouponPay");
        tv_amount.setText("需支付：" + totalAmount);
        // Colours only the amount substring within the "需支付：" label.
        SpanUtils.setColorKeywords(tv_amount, ResourceUtils.getColor(R.color.color_E64239), totalAmount);

        // Coupon orders force the balance type and hide the other options.
        if (mIsCouponPay) {
            mPayType = "coupon";
            ll_pay.showBalancePayOnly();
        }
    }

    @Override
    protected void setListener() {
        ll_pay.setOnCommonPayClickListener(this);
    }

    @Override
    protected void initData() {
        // Registration is needed for wxpayResp to receive the WeChat result event.
        registerEventBus();
        mOrderNo = getArguments().getString("orderNo");
    }

    @Override
    public void onWeChatPayClick() {
        LogUtils.legendError("WeChatPay");
        mPayType = "wxpay";
    }

    @Override
    public void onAliPayClick() {
        LogUtils.legendError("AliPay");
        mPayType = "alipay";
    }

    @Override
    public void onBalancePayClick() {
        LogUtils.legendError("BalancePay");
        mPayType = "coupon";
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Reference comparison matches here because every assignment to mPayType in this class
            // uses a string literal.
            if (mPayType == "coupon") {
                if (presenter != null) {
                    // The dialog stays up until onPaySuccess, onPayCanceled or onPayError hides
                    // it. If presenter is null, nothing is shown or sent.
                    showLoadingDialog("正在支付");
                    presenter.payWithBalance(mOrderNo);
                }
            } else {
                if (presenter != null) {
                    showLoadingDialog("正在支付");
                    // Passes the host activity together with the order number and the chosen type,
                    // for example "alipay".
                    presenter.pay(mActivity, mOrderNo, mPayType);
                }
            }
        }
    }

    @Override
    public void setPresenter(PayContract.PayPresenter presenter) {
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
    public void onPaySuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("支付成功");
        // Posts Marker and Frame events for other subscribers before leaving this screen.
        EventBus.getDefault().post(new Marker());
        EventBus.getDefault().post(new Frame());
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("orderNo", mOrderNo);
        startActivity(intent);
        // Finishing the host activity means the back button from the order detail skips the
        // payment screen.
        mActivity.finish();
    }

    @Override
    public void onPayCanceled() {
        hideLoadingDialog();
    }

    @Override
    public void onPayError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastHelper.showToast(msg);
        showOtherLoginDialog(errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResp(IndexHolder indexHolder) {
        hideLoadingDialog();
        if (indexHolder.getIndex() == 0) {
            LogUtils.legendError("微信支付回调成功");
            onPaySuccess();
        } else if (indexHolder.getIndex() == -2) {
            //取消
            onPayCanceled();
        } else {
            onPayError(404, "支付失败");
        }
    }
}
