/*
 * Declares the two interfaces that connect the all-orders screen to its presenter. The presenter
 * loads order lists by status, confirms an order by its order number and cancels an order by its
 * numeric id. The view receives one success callback and one error callback for each of these
 * calls.
 */
package com.sytalor.zazx.order.all;

import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class AllOrderContract {

    /**
     * The view hands its CompositeDisposable to the presenter and reports isActive, which the
     * presenter checks before delivering some results.
     */
    interface AllOrderContractView extends MvpView<AllOrderContractPresenter> {

        void onGetGoodsOrderListSuccess(List<AllOrderChild> list);

        void onGetGoodsOrderListError(int errCode, String err);

        void onCancelOrderSuccess();

        void onCancelOrderError(int errCode, String err);

        void onConfirmOrderSuccess();

        void onConfirmOrderError(int errCode, String err);
    }

    interface AllOrderContractPresenter extends Validatable {

        void loadGoodsOrderList(int orderStatus);

        void confirmOrder(String ordersNo);

        void cancelOrder(int orderID);
    }
}
