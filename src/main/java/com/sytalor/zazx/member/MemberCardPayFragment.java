/*
 * Payment screen for a member card. It shows the card name and price from its arguments, lets the
 * user choose WeChat Pay or Alipay, and on submit asks the presenter to create an order. When
 * order creation succeeds, its callback starts payOrder with the chosen pay type. Alipay outcomes
 * come back through the presenter's onPay callbacks, while WeChat Pay outcomes arrive as an
 * IndexHolder EventBus event handled by wxpayResp. On success it posts a Tag event, which
 * MemberCenterFragment handles by reloading, and closes the activity.
 */
package com.sytalor.zazx.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.model.IndexHolder;
import com.sytalor.comm.model.Tag;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCardPayFragment extends LanLoadBaseFragment implements MemberContract.MemberCardPayView {
    @BindView(R.id.ll_pay)
    CommonPayLayout ll_pay;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    private MemberContract.MemberPresenter presenter;
    private int mMemberType;
    /**
     * Starts as WeChat Pay. The pay layout's click listener overwrites it, and its value is read
     * when the order is paid.
     */
    private String mPayType = "wxpay";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MemberPresenterImpl constructor calls setPresenter on this fragment, and that call
        // is what fills the presenter field.
        new MemberPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_distribution_order_pay;
    }

    @Override
    protected void initViewFinish(View rootView) {
        mMemberType = getArguments().getInt("type");
        String price = getArguments().getString("price");
        // Type 1 shows the first card name; any other value shows the second. Both branches format
        // the same price into the same string resource.
        if (mMemberType == 1) {
            tv_order_name.setText("\u9ec4\u91d1VIP");
            tv_amount.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price),price));
        } else {
            tv_order_name.setText("\u94c2\u91d1VIP");
            tv_amount.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price),price));
        }
    }

    @Override
    protected void setListener() {
        ll_pay.setOnCommonPayClickListener(new CommonPayLayout.OnCommonPayClickListener() {
            @Override
            public void onWeChatPayClick() {
                mPayType = "wxpay";
            }

            @Override
            public void onAliPayClick() {
                mPayType = "alipay";
            }

            // Balance pay changes nothing, so mPayType keeps the last WeChat or Alipay choice.
            @Override
            public void onBalancePayClick() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter(MemberContract.MemberPresenter presenter) {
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
    public void onCreateMemberCardOrderSuccess(String orderId) {
        hideLoadingDialog();
        if (presenter != null) {
            // The fragment registers for EventBus just before paying, so wxpayResp can receive the
            // WeChat result event.
            registerEventBus();
            showLoadingDialog("\u6b63\u5728\u652f\u4ed8");
            presenter.payOrder(mActivity, orderId, mPayType);
        }
    }

    @Override
    public void onCreateMemberCardOrderError(int code, String message) {
        // Only the dialog is dismissed; the message is not shown to the user.
        hideLoadingDialog();
    }

    @Override
    public void onPaySuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("\u652f\u4ed8\u6210\u529f");
        // The Tag event tells subscribers such as MemberCenterFragment that a payment completed,
        // before the pay screen closes.
        EventBus.getDefault().post(new Tag());
        mActivity.finish();
    }

    @Override
    public void onPayCanceled() {
        hideLoadingDialog();
    }

    @Override
    public void onPayError(int code, String message) {
        hideLoadingDialog();
        ToastHelper.showToast(message);
        // The code is passed to showOtherLoginDialog. For a failed WeChat result the code is
        // always 404, set in wxpayResp.
        showOtherLoginDialog(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxpayResp(IndexHolder response) {
        hideLoadingDialog();
        // Following the WeChat Pay SDK's result codes, 0 means success and -2 means the user
        // cancelled. Any other value, for example -1, becomes onPayError with code 404.
        int errCode = response.getIndex();
        if (errCode == 0) {
            LogUtils.legendError("\u5fae\u4fe1\u652f\u4ed8\u56de\u8c03\u6210\u529f");
            onPaySuccess();
        } else if (errCode == -2) {
            onPayCanceled();
        } else {
            onPayError(404, "\u652f\u4ed8\u5931\u8d25");
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (presenter != null) {
                    showLoadingDialog("\u521b\u5efa\u8ba2\u5355");
                    // mMemberType, read from the arguments in initViewFinish, selects which card
                    // the order is for.
                    presenter.createOrder(mMemberType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment unregisters on every resume, so the registration made in
        // onCreateMemberCardOrderSuccess lasts only until the next resume.
        unRegisterEventBus();
    }
}
