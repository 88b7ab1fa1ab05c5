/*
 * Defines the view and presenter interfaces for the order detail screen. The presenter loads one
 * order by its number, and the view receives the address together with the flattened detail rows,
 * or an error code and message.
 */
package com.sytalor.zazx.order.detail;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

/**
 * 功能:订单详情
 *
 */

public class OrderDetailContract {

    interface OrderDetailContractView extends MvpView<OrderDetailContractPresenter> {

        /**
         * The address may be null, and so may the list, when the server returns no details.
         */
        void onGetOrdersDetailSuccess(Address address, List<AllOrderChild> allOrderChildList);

        void onGetOrdersDetailListError(int errorCode, String errorMsg);
    }

    interface OrderDetailContractPresenter extends Validatable {

        void loadOrdersDetail(String orderNo);

    }
}
