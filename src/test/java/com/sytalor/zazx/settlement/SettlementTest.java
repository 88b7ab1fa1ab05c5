/*
 * Tests SettlementActivity against TestServer, with Shopping setting up a shopper, addresses and
 * cart through the app's API. open builds the screen from an intent and waits until both the total
 * and the address are filled. The cart test settles two cart lines, swaps the address through the
 * address manager's result, and checks the order, the emptied cart and the pay screen's extras.
 * The SKU test shows an order refused for lack of points, both on screen and through the API, then
 * accepted once the balance covers it.
 */
package com.sytalor.zazx.settlement;

import android.app.Activity;
import android.content.Intent;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.SubmitSettlement;
import com.sytalor.comm.beans.SubmitSettlementChild;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.pay.CommonPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Settlement of cart lines or of one SKU: rows, address, totals, and the order it creates. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static SettlementActivity open(Intent intent) {
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        // Both fields fill only after server answers, so waiting for both keeps later reads from
        // racing either request.
        TestServer.idleUntil(() -> text(settlement, R.id.tv_total_price).length() > 0
                && text(settlement, R.id.tv_address_name).length() > 0);
        return settlement;
    }

    @Test
    public void cartLinesGoToThePickedAddressAndTheOrderLeavesTheCart() {
        String mobile = "13912000201";
        Shopping.shopper(mobile, 100);
        // Adds a second address; the screen at first shows the shopper's other address.
        Shopping.call(Shopping.api().saveAddress("李四", "13800138001", "广东省", "深圳市", "南山区", "科技路2号", "", 0));
        Shopping.call(Shopping.api().addToCart(101, 2));
        Shopping.call(Shopping.api().addToCart(201, 1));
        List<Orders.CartLine> cart = server.orders.cart(mobile);

        // jsonDataStr lists the chosen cart line ids joined by commas, trailing comma included.
        SettlementActivity settlement = open(new Intent().putExtra("jsonDataStr", cart.get(0).id + "," + cart.get(1).id + ","));
        assertEquals("¥ 108.8 + 10.0艾券", text(settlement, R.id.tv_total_price));
        assertTrue(text(settlement, R.id.tv_address_name).contains("张三"));

        settlement.findViewById(R.id.ll_address_container).performClick();
        Intent pick = shadowOf(settlement).getNextStartedActivity();
        assertEquals(AddressManagerActivity.class.getName(), pick.getComponent().getClassName());
        // fromSettlement opens the manager for picking; its result carries the chosen Address
        // under the address extra.
        assertTrue(pick.getBooleanExtra("fromSettlement", false));
        // Index 1 is the address whose name then shows on the screen, the one saved above.
        Address other = Shopping.call(Shopping.api().getAddressList()).get(1);
        shadowOf(settlement).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", other));
        assertTrue(text(settlement, R.id.tv_address_name).contains("李四"));

        settlement.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> settlement.isFinishing());
        Orders.Order order = server.orders.of(mobile).get(0);
        // stripTrailingZeros makes 108.80 and 108.8 compare equal; compareTo below likewise
        // ignores the scale of 10.
        assertEquals(new BigDecimal("108.8"), order.amount.stripTrailingZeros());
        assertEquals(0, order.exchangePoint.compareTo(BigDecimal.TEN));
        assertEquals(Orders.WAITING, order.status);
        // Ordering removes the settled lines from the cart.
        assertTrue(server.orders.cart(mobile).isEmpty());
        Intent pay = shadowOf(settlement).getNextStartedActivity();
        assertEquals(CommonPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.ordersNo, pay.getStringExtra("orderNo"));
        // The pay screen gets the same total text the settlement showed.
        assertEquals("¥ 108.8 + 10.0艾券", pay.getStringExtra("totalAmount"));
        // With true as the default, this passes only if the extra is present and false: a
        // cash-and-points order is not a coupon payment.
        assertFalse(pay.getBooleanExtra("isCouponPay", true));
    }

    @Test
    public void oneSkuOrdersOnlyWithEnoughPoints() {
        String mobile = "13912000202";
        Shopping.shopper(mobile, 50);
        // A single SKU comes from the detail screen: jsonDataStr is the SKU id and buyNumber the
        // quantity.
        Intent intent = new Intent().putExtra("jsonDataStr", "501").putExtra("buyNumber", 2).putExtra("fromDetail", true);
        SettlementActivity settlement = open(intent);
        // Two units at 30 points each give 60.0 in points and no cash part.
        assertEquals("60.0艾券", text(settlement, R.id.tv_total_price));

        settlement.findViewById(R.id.tv_submit).performClick();
        // The balance of 50 is below 60, so the screen refuses with a toast.
        assertEquals("艾券不足，暂无法结算", ShadowToast.getTextOfLatestToast());
        int addressId = server.addresses.of(mobile).get(0).id;
        // Calls the API directly, without the screen's check, to show the server refuses too and
        // stores no order.
        ResultData<String> refused = Shopping.api().createOrder(new SubmitSettlement(
                Collections.singletonList(new SubmitSettlementChild(501, null, 2)), addressId)).blockingFirst();
        assertFalse(refused.success());
        assertTrue(server.orders.of(mobile).isEmpty());

        // Raises the balance on the server to exactly the total, then logs in again before the
        // retry, which now succeeds.
        server.user(mobile).aiCoupon = BigDecimal.valueOf(60);
        TestServer.logIn(mobile, "secret1");
        settlement.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> settlement.isFinishing());
        Orders.Order order = server.orders.of(mobile).get(0);
        // A points-only order has a zero cash amount and 60 in points.
        assertEquals(0, order.amount.signum());
        assertEquals(0, order.exchangePoint.compareTo(BigDecimal.valueOf(60)));
        // With false as the default, this passes only if the extra is present and true for a
        // points-only order.
        assertTrue(shadowOf(settlement).getNextStartedActivity().getBooleanExtra("isCouponPay", false));
    }
}
