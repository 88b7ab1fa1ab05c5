/*
 * Sends payment requests through PayApi and routes the outcomes to the PayView. The constructor
 * registers itself with the view, so the view gets its presenter the moment this is created. pay
 * reports results here only for Alipay; other types get no callback from this observer, and WeChat
 * results reach the fragment as an event instead. payWithBalance pays the order from the AiCoupon
 * balance and reports success or error directly.
 */
package com.sytalor.zazx.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.sytalor.comm.api.PayApi;
import com.sytalor.comm.networks.ResultObserver;

public class PayPresenterImpl implements  PayContract.PayPresenter{
    private PayContract.PayView view;

    public PayPresenterImpl(PayContract.PayView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Callbacks are delivered only while the view exists and its fragment is still added.
        return view != null && view.isActive();
    }

    @Override
    public void pay(Activity activity, String orderNo, String payType) {
        if (view != null) {
            new PayApi().pay(activity, orderNo, payType, "orders")
                    .subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object o) {
                            // A success for any type other than "alipay" produces no callback
                            // here.
                            if (TextUtils.equals(payType, "alipay")) {
                                if (isValid())
                                    view.onPaySuccess();
                            }
                        }

                        @Override
                        protected void onFailure(int errorCode, String msg) {

                            if (TextUtils.equals(payType, "alipay")) {
                                if (isValid()) {
                                    // Error code STATUS_CANCEL goes to onPayCanceled. Any other
                                    // code, for example 4000, goes to onPayError with its message.
                                    if (errorCode == PayApi.STATUS_CANCEL) {
                                        view.onPayCanceled();
                                        return;
                                    } else {
                                        view.onPayError(errorCode, msg);
                                        return;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void payWithBalance(String orderNo) {
        if (view != null) {
            // The balance path calls payWithAiCoupon rather than pay, and any successful response
            // is reported as paid.
            new PayApi().payWithAiCoupon(orderNo)
                    .subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    // This path checks only that view is non-null, not isValid().
                    if (view != null) {
                        view.onPaySuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String msg) {

                    if (view != null) {
                        view.onPayError(errorCode, msg);
                    }
                }
            });
        }
    }
}
