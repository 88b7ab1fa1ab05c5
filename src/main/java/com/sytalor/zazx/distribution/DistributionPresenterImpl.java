/*
 * Drives the distribution flow over two independent views: each instance is built for either the
 * info-and-order view or the pay view, and only the methods matching the stored view do anything.
 * Every request goes through an API object whose result is subscribed with a ResultObserver built
 * from that view's CompositeDisposable. Each callback checks isValid() before touching the view,
 * so results that arrive after the view is no longer active are dropped.
 */
package com.sytalor.zazx.distribution;

import android.app.Activity;
import android.text.TextUtils;

import com.sytalor.comm.api.PayApi;
import com.sytalor.comm.beans.DistributionAmount;
import com.sytalor.comm.beans.DistributionInfo;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.DistributionApi;

public class DistributionPresenterImpl implements DistributionContract.DistributionPresenter {

    private DistributionContract.DistributionView distributionView;
    private DistributionContract.PayView payView;

    /**
     * Used by the apply screen; payView stays null, so pay() does nothing on this instance, and
     * the view receives this object through its setPresenter callback.
     */
    public DistributionPresenterImpl(DistributionContract.DistributionView distributionView) {
        this.distributionView = distributionView;
        distributionView.setPresenter(this);
    }

    /**
     * Used by the pay screen; distributionView stays null, so loading info and creating orders do
     * nothing here.
     */
    public DistributionPresenterImpl(DistributionContract.PayView payView) {
        this.payView = payView;
        payView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Only one of the two views is ever set by the constructors, so this reduces to whether
        // that one view is still active.
        return (distributionView != null && distributionView.isActive()) || (payView != null && payView.isActive());
    }

    @Override
    public void loadDistributionInfo() {
        if (distributionView != null) {
            new DistributionApi().getDistributionInfo()
                    .subscribe(new ResultObserver<DistributionInfo>(distributionView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(DistributionInfo info) {
                            if (isValid()) {
                                distributionView.onGetAiCaoInfoSuccess(info);
                            }
                        }

                        @Override
                        protected void onFailure(int resultCode, String resultMessage) {
                            if (isValid()) {
                                distributionView.onGetAiCaoInfoError(resultCode, resultMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public void createOrder(final DistributionAmount amount) {
        if (distributionView != null) {
            // Only the amount's type goes to the server; its price comes from the captured
            // argument and is handed back together with the returned order number.
            new DistributionApi().createDistribution(amount.getType())
                    .subscribe(new ResultObserver<String>(distributionView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(String orderNo) {
                            if (isValid()) {
                                distributionView.onCreateDistributionOrderSuccess(orderNo, amount.getPrice());
                            }
                        }

                        @Override
                        protected void onFailure(int resultCode, String resultMessage) {
                            if (isValid()) {
                                distributionView.onCreateDistributionOrderError(resultCode, resultMessage);
                            }
                        }
                    });
        }
    }

    @Override
    public void pay(Activity activity, final String orderNo, final String payType) {
        if (payView != null) {
            new PayApi().pay(activity, orderNo, payType, "distribution")
                    .subscribe(new ResultObserver<Object>(payView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object info) {
                            // Success is reported for Alipay and coupon; WeChat gets no
                            // callback here.
                            if ((TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "coupon")) && isValid()) {
                                payView.onPaySuccess();
                            }
                        }

                        @Override
                        protected void onFailure(int resultCode, String resultMessage) {
                            // Failures use the same pay-type filter as success, so other pay types
                            // get neither an error nor a cancel callback here, and a cancel code
                            // is reported apart from other errors.
                            if ((TextUtils.equals(payType, "alipay") || TextUtils.equals(payType, "coupon")) && isValid()) {
                                // STATUS_CANCEL: the user cancelled the payment
                                if (resultCode == PayApi.STATUS_CANCEL) {
                                    payView.onPayCanceled();
                                } else {
                                    payView.onPayError(resultCode, resultMessage);
                                }
                            }
                        }
                    });
        }
    }
}
