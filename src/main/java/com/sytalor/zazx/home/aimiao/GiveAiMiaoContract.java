/*
 * Declares the view and presenter interfaces for the AiMiao gift flow. The presenter creates an
 * order, pays for it and loads the unit price, and it reports each outcome through the matching
 * view callback.
 */
package com.sytalor.zazx.home.aimiao;

import android.app.Activity;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class GiveAiMiaoContract {

    interface GiveAiMiaoView extends MvpView<Presenter> {

        void onCreateGiveAiMiaoOrderSuccess(String orderId);

        void onCreateGiveAiMiaoOrderError(int code, String errorMsg);

        void onPaySuccess();

        void onPayCanceled();

        void onPayError(int code, String errorMsg);

        void onGetAiMiaoPriceSuccess(double price);
    }

    interface Presenter extends Validatable {

        /**
         * The count travels as the raw trimmed text from the input field and is not parsed here.
         */
        void createOrder(String mobile, String count);

        void pay(Activity activity, String orderId, String payType);

        void loadPrice();
    }
}
