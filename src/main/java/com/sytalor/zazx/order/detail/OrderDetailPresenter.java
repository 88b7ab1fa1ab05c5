/*
 * Loads the details of one order through MallApi and flattens the server's reply into
 * AllOrderChild rows for the view. The first entry's address is passed along with the rows. The
 * request is tied to the view's CompositeDisposable, and results are delivered only while isValid
 * holds. The presenter's only state is the view it was constructed with.
 */
package com.sytalor.zazx.order.detail;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AllOrder;
import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.beans.OrderDetail;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:订单详情
 *
 */

public class OrderDetailPresenter implements OrderDetailContract.OrderDetailContractPresenter {

    private OrderDetailContract.OrderDetailContractView view;

    /**
     * Registers itself on the view, so the view only has to construct it.
     */
    public OrderDetailPresenter(OrderDetailContract.OrderDetailContractView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        if (view != null && view.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public void loadOrdersDetail(String orderNo) {
        if (view == null)
            return;

        // Every reply, success or failure, is dropped if the view is no longer active.
        new MallApi().getOrderDetail(orderNo).subscribe(new ResultObserver<List<OrderDetail>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<OrderDetail> orderDetailList) {
                if (isValid()) {
                    List<AllOrderChild> sub = flattenChildren(orderDetailList);
                    Address address = null;
                    if (orderDetailList != null && !orderDetailList.isEmpty()) {
                        // The address is taken only from the first entry of the reply, since the
                        // rows are assumed to share one receiver.
                        OrderDetail orderDetail = orderDetailList.get(0);
                        if (orderDetail != null) {
                            address = orderDetail.getAddress();
                        }
                    }
                    view.onGetOrdersDetailSuccess(address,sub);
                }
            }

            @Override
            protected void onFailure(int errCode, String err) {
                if (isValid()) {
                    view.onGetOrdersDetailListError(errCode, err);
                }
            }
        });
    }

    /**
     * Pairs each entry's detail lines with its order header and copies the header's number, id,
     * totals, status and pay time onto every line. Entries that lack either the lines or the
     * header are skipped. Null input returns null.
     */
    private List<AllOrderChild> flattenChildren(List<OrderDetail> orderDetailList) {
        List<AllOrderChild> list = null;
        if (orderDetailList != null) {
            list = new ArrayList<>();
            for (OrderDetail order:orderDetailList) {
                List<AllOrderChild> children = order.getOrdersDetail();
                AllOrder allOrder = order.getOrders();//订单信息
                if (children != null && allOrder != null) {

                    int length = children.size();
                    for (int i = 0; i < length; i++) {

                        final AllOrderChild allOrderChild = children.get(i);
                        allOrderChild.setParentOrdersNo(allOrder.getOrdersNo());
                        allOrderChild.setParentId(allOrder.getId());
                        allOrderChild.setTotalNumber(allOrder.getTotalNumber());
                        allOrderChild.setTotalAmount(allOrder.getAmount());
                        allOrderChild.setTotalExchangePoint(allOrder.getExchangePoint());
                        allOrderChild.setParentStatus(allOrder.getStatus());
                        allOrderChild.setParentPayDate(allOrder.getPayTime());
                        // For 2 lines the first gets start and the second gets end, and neither is
                        // center. A single line gets both start and end.
                        if (i == 0) {
                            allOrderChild.setStart(true);
                        }
                        if (i == length-1) {
                            allOrderChild.setEnd(true);
                        }
                        if (i != 0 && i != length-1) {
                            allOrderChild.setCenter(true);
                        }
                        list.add(allOrderChild);
                    }
                }
            }
        }
        return list;
    }
}
