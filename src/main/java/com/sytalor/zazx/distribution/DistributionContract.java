/*
 * Declares the contract between the distribution screens and a shared presenter. The presenter
 * loads distribution info, creates an order for a chosen amount and runs payment. One view
 * receives the info and order results, and a separate pay view receives payment success, failure
 * or cancellation; both views take the same presenter type.
 */
package com.sytalor.zazx.distribution;

import android.app.Activity;

import com.sytalor.comm.beans.DistributionAmount;
import com.sytalor.comm.beans.DistributionInfo;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class DistributionContract {

    public interface DistributionPresenter extends Validatable {

        void loadDistributionInfo();

        void createOrder(DistributionAmount amount);

        void pay(Activity activity, String orderNo, String payType);
    }

    public interface DistributionView extends MvpView<DistributionPresenter> {

        void onGetAiCaoInfoSuccess(DistributionInfo info);

        void onGetAiCaoInfoError(int resultCode, String resultMessage);

        void onCreateDistributionOrderSuccess(String orderNo, String amount);

        void onCreateDistributionOrderError(int code, String message);
    }

    public interface PayView extends MvpView<DistributionPresenter> {

        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCanceled();
    }
}
