/*
 * One presenter serves both member screens. Each constructor stores one view, leaves the other
 * null and registers itself with the view it stored. loadMemberCenter reports only to centerView,
 * while createOrder and payOrder report only to cardPayView, so each method needs an instance
 * built with the matching view. Each call checks isValid before starting, and each callback checks
 * it again, so results that arrive for a detached view are dropped.
 */
package com.sytalor.zazx.member;

import android.app.Activity;
import android.text.TextUtils;

import com.sytalor.comm.api.PayApi;
import com.sytalor.comm.beans.MemberCenter;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

public class MemberPresenterImpl implements MemberContract.MemberPresenter {
    private MemberContract.MemberCenterView centerView;
    private MemberContract.MemberCardPayView cardPayView;

    public MemberPresenterImpl(MemberContract.MemberCenterView centerView) {
        this.centerView = centerView;
        centerView.setPresenter(this);
    }

    public MemberPresenterImpl(MemberContract.MemberCardPayView cardPayView) {
        this.cardPayView = cardPayView;
        cardPayView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True if either stored view is non-null and still active; any one instance stores only
        // one of the two views.
        return (centerView != null && centerView.isActive()) || (cardPayView != null && cardPayView.isActive());
    }

    @Override
    public void loadMemberCenter() {
        if (isValid()) {
            UserApi userApi = new UserApi();
            // centerView is used directly, and isValid would also pass for a card-pay instance, so
            // this must only be called on an instance built with a MemberCenterView.
            userApi.getMemberCenter().subscribe(new ResultObserver<MemberCenter>(centerView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(MemberCenter memberCenter) {
                    if (isValid()) {
                        centerView.onGetMemberCardListSuccess(memberCenter);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorEvent) {
                    if (isValid()) {
                        centerView.onGetMemberCardListError(errorCode, errorEvent);
                    }
                }
            });
        }
    }

    @Override
    public void createOrder(int type) {
        // cardPayView is used directly, so this needs an instance built with a MemberCardPayView.
        if (isValid()) {
            UserApi userApi = new UserApi();
            // The returned string is treated as the order id.
            userApi.createMemberCard(type).subscribe(new ResultObserver<String>(cardPayView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(String orderId) {
                    if (isValid()) {
                        cardPayView.onCreateMemberCardOrderSuccess(orderId);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorEvent) {
                    if (isValid()) {
                        cardPayView.onCreateMemberCardOrderError(errorCode, errorEvent);
                    }
                }
            });
        }
    }

    @Override
    public void payOrder(Activity activity,final String orderId,final String payType) {
        if (isValid()) {
            PayApi payApi = new PayApi();
            // only Alipay results are reported here; WeChat Pay results arrive as an event
            payApi.pay(activity, orderId, payType,"memberCard").subscribe(new ResultObserver<Object>(cardPayView.getCompositeDisposable()) {

                @Override
                protected void onSuccess(Object o) {
                    // For "wxpay" this callback does nothing; the fragment's wxpayResp handles
                    // that outcome instead.
                    if (TextUtils.equals(payType, "alipay") && isValid()) {
                        cardPayView.onPaySuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorEvent) {
                    if (TextUtils.equals(payType, "alipay") && isValid()) {
                        // STATUS_CANCEL is Alipay's user-cancel code; every other failure is
                        // reported as an error.
                        if (errorCode == PayApi.STATUS_CANCEL) {
                            cardPayView.onPayCanceled();
                        } else {
                            cardPayView.onPayError(errorCode, errorEvent);
                        }
                    }
                }
            });
        }
    }
}
