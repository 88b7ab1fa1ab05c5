package com.sytalor.zazx.order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.sytalor.comm.beans.SubmitSettlement;
import com.sytalor.comm.beans.SubmitSettlementChild;
import com.sytalor.comm.networks.ApiService;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.order.all.AllOrderActivity;
import com.sytalor.zazx.order.all.AllOrderFragment;

import java.math.BigDecimal;
import java.util.Collections;

import io.reactivex.Observable;
import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertTrue;

/** A logged-in shopper's orders, made through the app's own calls as its screens make them. */
public final class Shopping {

    private Shopping() {
    }

    /** Logs the mobile in with this many 艾券 and a default address. */
    public static void shopper(String mobile, int aiCoupon) {
        MallServer server = TestServer.get();
        server.addUser(mobile, "secret1").aiCoupon = BigDecimal.valueOf(aiCoupon);
        TestServer.logIn(mobile, "secret1");
        call(api().saveAddress("张三", "13800138000", "广东省", "广州市", "天河区", "天河路1号", "", 1));
    }

    /** Orders qty of the SKU to the shopper's address; the order number. */
    public static String order(String mobile, int productId, int qty) {
        int addressId = TestServer.get().addresses.of(mobile).get(0).id;
        return call(api().createOrder(new SubmitSettlement(
                Collections.singletonList(new SubmitSettlementChild(productId, null, qty)), addressId)));
    }

    /** An order of one of the SKU, paid from 艾券, shipped and received. */
    public static Orders.Order finished(String mobile, int productId) {
        String ordersNo = order(mobile, productId, 1);
        call(api().payWithAiCoupon(ordersNo));
        TestServer.get().orders.ship(ordersNo);
        call(api().confirmOrder(ordersNo));
        return TestServer.get().orders.of(mobile).get(0);
    }

    /** The list of the order tab of this status (0 all, 1-4) in the order screen. */
    public static RecyclerView orderList(AllOrderActivity orders, int status) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOrderFragment && f.getArguments().getInt("status") == status && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recycleView);
            }
        }
        return null;
    }

    /** How many order lines the tab of this status shows (its list has a header and a footer row). */
    public static int orderRows(AllOrderActivity orders, int status) {
        RecyclerView list = orderList(orders, status);
        return list == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    public static ApiService api() {
        return NetworkClient.getInstance().getApiService();
    }

    public static <T> T call(Observable<ResultData<T>> call) {
        ResultData<T> reply = call.blockingFirst();
        assertTrue(reply.getMsg(), reply.success());
        return reply.getData();
    }
}
