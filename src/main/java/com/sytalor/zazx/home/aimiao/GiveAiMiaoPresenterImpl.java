/*
 * Implements the AiMiao gift flow against the fragment's view. createOrder asks AiJiaApi for an
 * order id, pay hands that id to PayApi, and loadPrice fetches the unit price from UserApi. Each
 * request starts only while the view is active, and each result is forwarded to the view only if
 * it is still active when the response arrives.
 */
package com.sytalor.zazx.home.aimiao;

import android.app.Activity;
import android.text.TextUtils;

import com.sytalor.comm.api.PayApi;
import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.AiJiaApi;

public class GiveAiMiaoPresenterImpl implements GiveAiMiaoContract.Presenter {

    private GiveAiMiaoContract.GiveAiMiaoView view;

    public GiveAiMiaoPresenterImpl(GiveAiMiaoContract.GiveAiMiaoView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void createOrder(String mobile, String count) {
        // When the view is not active, nothing is sent and the caller gets no callback; its
        // loading dialog stays until the fragment resumes.
        if (isValid()) {
            new AiJiaApi().giveAiMiao(mobile, count).subscribe(new ResultObserver<String>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(String orderId) {
                    if (isValid()) {
                        view.onCreateGiveAiMiaoOrderSuccess(orderId);
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (isValid()) {
                        view.onCreateGiveAiMiaoOrderError(code, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void pay(Activity activity, String orderId, final String payType) {
        if (isValid()) {
            // payType is final because the observer reads it to decide whether to forward the
            // result.
            new PayApi().pay(activity, orderId, payType, "giveAiMiao").subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                // only the Alipay and coupon results arrive here; the WeChat result comes through the event bus
                @Override
                protected void onSuccess(Object o) {
                    // For other pay types this callback is ignored.
                    if (TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "coupon")) {
                        if (isValid()) {
                            view.onPaySuccess();
                        }
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "coupon")) {
                        if (isValid()) {
                            // STATUS_CANCEL is treated as the user cancelling, not as an error.
                            if (code == PayApi.STATUS_CANCEL) {
                                view.onPayCanceled();
                            } else {
                                view.onPayError(code, errorMsg);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadPrice() {
        if (isValid()) {
            // The value returned by the AiMiao price request is used as the unit price.
            new UserApi().getStoreBuyAiMiaoPrice().subscribe(new ResultObserver<Double>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Double price) {
                    if (isValid()) {
                        view.onGetAiMiaoPriceSuccess(price);
                    }
                }

                // A failed price load is ignored, so the fragment's price stays 0 and the load is
                // retried on the next count edit.
                @Override
                protected void onFailure(int code, String errorMsg) {

                }
            });
        }
    }
}
