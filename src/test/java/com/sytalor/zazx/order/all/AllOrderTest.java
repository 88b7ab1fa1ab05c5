/*
 * Creates orders on the MallServer through Shopping's API helpers, then drives AllOrderActivity's
 * tabs (status 0 for all, then 1 to 4) to check row counts, cancelling, confirming receipt, paying
 * and the detail screen, and finally opens two screens with no extras. The helpers switch the
 * ViewPager to a tab and wait for its row count. row() idles briefly so the list is laid out
 * before a view holder is fetched. Orders are looked up on the server by their number to check
 * their status.
 */
package com.sytalor.zazx.order.all;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.networks.ResultData;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.home.order.OrderManagerActivity;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.order.detail.LogisticsInfoActivity;
import com.sytalor.zazx.order.detail.OrderDetailActivity;
import com.sytalor.zazx.pay.CommonPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tabs: each status's orders, cancel, confirm receipt, pay, the detail; the unreached screens. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The row of an order line in the tab of this status, once the list is laid out (row 0 is the header). */
    private static View row(AllOrderActivity orders, int status, int index) {
        // Idling 50 ms lets pending layout run, so the position below has a view holder; index + 1
        // skips the header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return Shopping.orderList(orders, status).findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Shows the tab of this status once it lists this many order lines. */
    private static void tab(AllOrderActivity orders, int status, int rows) {
        ((ViewPager) orders.findViewById(R.id.vp_container)).setCurrentItem(status);
        // orderRows gives -1 while the tab's fragment has no view yet, so this also waits for the
        // page to be created.
        TestServer.idleUntil(() -> Shopping.orderRows(orders, status) == rows);
    }

    /**
     * Returns null when none of the mobile's orders has this number.
     */
    private static Orders.Order byNo(MallServer server, String mobile, String ordersNo) {
        for (Orders.Order order : server.orders.of(mobile)) {
            if (order.ordersNo.equals(ordersNo)) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void eachTabListsItsOrdersCancelWhileWaitingAndConfirmOnceShipped() {
        String mobile = "13912000401";
        Shopping.shopper(mobile, 1000);
        // One order left unpaid, one paid, and one paid and shipped (two of SKU 301), so tabs 1 to
        // 3 should each hold one order.
        String waiting = Shopping.order(mobile, 101, 1);
        String paid = Shopping.order(mobile, 201, 1);
        Shopping.call(Shopping.api().payWithAiCoupon(paid));
        String shipped = Shopping.order(mobile, 301, 2);
        Shopping.call(Shopping.api().payWithAiCoupon(shipped));
        server.orders.ship(shipped);

        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 0) == 3);
        // Indexed by status: all 3, unpaid 1, paid 1, shipped 1, finished 0; entry 0 was already
        // waited for above, so the loop starts at 1.
        int[] counts = {3, 1, 1, 1, 0};
        for (int status = 1; status <= 4; status++) {
            tab(orders, status, counts[status]);
        }
        assertEquals("待收货", ((TextView) row(orders, 3, 0).findViewById(R.id.tv_status)).getText().toString());

        // only a waiting order can be cancelled
        ResultData<Object> refused = Shopping.api().cancelOrder(byNo(server, mobile, paid).id).blockingFirst();
        // The server refuses to cancel the paid order, and its status stays PAID.
        assertFalse(refused.success());
        assertEquals(Orders.PAID, byNo(server, mobile, paid).status);

        tab(orders, 1, 1);
        // On an unpaid row tv_center cancels; btn_right confirms in the dialog, and the tab
        // empties once the server agrees.
        row(orders, 1, 0).findViewById(R.id.tv_center).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 1) == 0);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.CANCELLED, byNo(server, mobile, waiting).status);

        tab(orders, 3, 1);
        // On a shipped row tv_right confirms receipt; once it is finished the order moves to tab
        // 4, which the last wait checks.
        row(orders, 3, 0).findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 3) == 0);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.FINISHED, byNo(server, mobile, shipped).status);
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 4) == 1);
    }

    @Test
    public void aWaitingOrderPaysAndShowsItsDetail() {
        String mobile = "13912000402";
        Shopping.shopper(mobile, 1000);
        String ordersNo = Shopping.order(mobile, 101, 2);
        // The tabIndex extra opens the screen straight on the unpaid tab.
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("tabIndex", 1)).setup().get();
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 1) == 1);

        row(orders, 1, 0).findViewById(R.id.tv_right).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(CommonPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ordersNo, pay.getStringExtra("orderNo"));
        assertEquals("¥ 79.8", pay.getStringExtra("totalAmount"));
        // The extra's default here is true, so false proves the screen set it to false explicitly.
        assertFalse(pay.getBooleanExtra("isCouponPay", true));

        // Tapping the row itself opens the order's detail, keyed by the order number.
        row(orders, 1, 0).findViewById(R.id.rl_item_container).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(ordersNo, open.getStringExtra("orderNo"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // The status view can be null until the detail has loaded, so the wait checks for the view
        // before reading its text.
        TestServer.idleUntil(() -> detail.findViewById(R.id.tv_order_status) != null
                && "待付款".equals(((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_address_name)).getText().toString().contains("张三"));
        assertEquals("收货地址：广东省广州市天河区天河路1号", ((TextView) detail.findViewById(R.id.tv_address_detail)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // the list's rows: its refresh header, the order header, then the lines
        View line = ((RecyclerView) detail.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("陈年艾条", ((TextView) line.findViewById(R.id.tv_title)).getText().toString());
        // "x2" is the quantity of 2 ordered above.
        assertEquals("x2", ((TextView) line.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void logisticsAndOrderManagementOpenByExplicitIntent() {
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class).setup().get();
        // Opened with no extras and no server data, the logistics list still has five items.
        assertEquals(5, ((RecyclerView) logistics.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        OrderManagerActivity manager = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        // Waits for four data rows once the two non-data rows are left out.
        TestServer.idleUntil(() -> ((RecyclerView) manager.findViewById(R.id.recycleView)).getAdapter().getItemCount() - 2 == 4);
    }
}
