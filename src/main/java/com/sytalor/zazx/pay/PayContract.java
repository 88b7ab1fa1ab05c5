/*
 * Pairs a presenter that starts external or balance payments with view callbacks that report
 * success, cancellation or error for the submitted order.
 */
package com.sytalor.zazx.pay;

import android.app.Activity;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class PayContract {

	interface PayPresenter extends Validatable {

		void pay(Activity activity, String orderNo, String payType);

		void payWithBalance(String orderNo);
	}

	interface PayView extends MvpView<PayPresenter> {

		void onPaySuccess();

		void onPayCanceled();

		void onPayError(int errorCode, String msg);
	}
}
