/*
 * Groups the two view interfaces and the single presenter interface of the member screens. One
 * presenter type serves both the centre view and the card-pay view, and each view declares only
 * its own callbacks.
 */
package com.sytalor.zazx.member;

import android.app.Activity;

import com.sytalor.comm.beans.MemberCenter;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class MemberContract {
    interface MemberCenterView extends MvpView<MemberPresenter> {
        void onGetMemberCardListSuccess(MemberCenter memberCenter);

        void onGetMemberCardListError(int code, String message);
    }

    interface MemberCardPayView extends MvpView<MemberPresenter> {
        void onCreateMemberCardOrderSuccess(String orderId);

        void onCreateMemberCardOrderError(int code, String message);

        void onPaySuccess();

        void onPayCanceled();

        void onPayError(int code, String message);
    }

    interface MemberPresenter extends Validatable {
        void loadMemberCenter();

        /**
         * type is the card type; the centre screen sends 1 or 2.
         */
        void createOrder(int type);

        /**
         * payType is the value held in the pay screen's mPayType, either "wxpay" or "alipay".
         */
        void payOrder(Activity activity, String orderId, String payType);
    }
}
