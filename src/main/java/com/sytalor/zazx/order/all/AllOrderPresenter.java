/*
 * Fetches order lists through MallApi and flattens each order's detail lines into a single list of
 * AllOrderChild rows for the view. It also sends cancel and confirm requests for single orders.
 * Every request subscribes with the view's CompositeDisposable, so disposing it drops any reply
 * that is still pending. Results come back through the view's success and error callbacks. The
 * presenter keeps no state except the view reference it was built with.
 */
package com.sytalor.zazx.order.all;

import com.sytalor.comm.beans.AllOrder;
import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

import java.util.ArrayList;
import java.util.List;

public class AllOrderPresenter implements AllOrderContract.AllOrderContractPresenter {

    private AllOrderContract.AllOrderContractView view;

    /**
     * Registers itself on the view, so constructing the presenter is all the view needs to do to
     * get it.
     */
    public AllOrderPresenter(AllOrderContract.AllOrderContractView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Valid only while a view is attached and that view reports itself active.
        if (view != null && view.isActive()) {
            return true;
        }
        return false;
    }

    @Override
    public void loadGoodsOrderList(int orderStatus) {
        if (view == null)
            return;

        // The order status is passed to the API unchanged, and the reply list of orders is
        // flattened before it reaches the view.
        new MallApi().getOrders(orderStatus).subscribe(new ResultObserver<List<AllOrder>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<AllOrder> allOrders) {
                // Null from the API stays null here, so the view must accept a null list.
                List<AllOrderChild> list = flattenChildren(allOrders);
                view.onGetGoodsOrderListSuccess(list);
            }

            @Override
            protected void onFailure(int errCode, String err) {
                if (view != null) {
                    view.onGetGoodsOrderListError(errCode, err);

                }
            }
        });
    }

    /**
     * Copies parent-order fields onto every child so that each row can be drawn alone, and marks
     * where each row sits inside its order. Null input returns null, and an empty order list
     * returns an empty list. Orders with null details add nothing.
     */
    private List<AllOrderChild> flattenChildren(List<AllOrder> allOrders) {
        List<AllOrderChild> list = null;
        if (allOrders != null) {
            list = new ArrayList<>();
            for (AllOrder order:allOrders) {
                List<AllOrderChild> children = order.getDetails();
                if (children != null) {

                    int length = children.size();
                    for (int i = 0; i < length; i++) {

                        final AllOrderChild allOrderChild = children.get(i);
                        // Each child keeps the parent's order number, id, totals, status and QQ,
                        // which the row handlers read later.
                        allOrderChild.setParentOrdersNo(order.getOrdersNo());
                        allOrderChild.setParentId(order.getId());
                        allOrderChild.setTotalNumber(order.getTotalNumber());
                        allOrderChild.setTotalAmount(order.getAmount());
                        allOrderChild.setTotalExchangePoint(order.getExchangePoint());
                        allOrderChild.setParentStatus(order.getStatus());
                        allOrderChild.setParentQQ(order.getQQ());

                        // For 3 children the flags are start on index 0, center on index 1 and end
                        // on index 2. A single child gets both start and end and is never marked
                        // center.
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

    @Override
    public void cancelOrder(int orderID) {
        if (view == null)
            return;
        new MallApi().cancelOrder(orderID).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object o) {
                // Success and failure are delivered only while isValid holds, so a view that has
                // been detached gets nothing.
                if (isValid()) {
                    view.onCancelOrderSuccess();
                }
            }

            @Override
            protected void onFailure(int errCode, String err) {
                if (isValid()) {
                    view.onCancelOrderError(errCode, err);
                }
            }
        });
    }

    @Override
    public void confirmOrder(String ordersNo) {
        if (view == null)
            return;
        // The order number string is sent as is, and the reply body is ignored on success.
        new MallApi().confirmOrder(ordersNo).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object o) {
                if (view != null) {
                    view.onConfirmOrderSuccess();
                }
            }

            @Override
            protected void onFailure(int errCode, String err) {
                if (view != null) {
                    view.onConfirmOrderError(errCode, err);
                }
            }
        });
    }
}
