/*
 * Drives CommonPayActivity against the in-process MallServer from TestServer, then checks the
 * order status, the 艾券 balance and the next screen for each way of paying. Each test makes a
 * shopper with 100 艾券 and one order through Shopping, opens the pay screen with the intent extras
 * it reads, and taps submit. The Alipay and WeChat tests flip a static testPaid switch to choose
 * the answer. They put it back to false in a finally, so other tests start unpaid.
 */
package com.sytalor.zazx.pay;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.order.all.AllOrderActivity;
import com.sytalor.zazx.order.detail.OrderDetailActivity;
import com.sytalor.zazx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order from the 艾券 balance, by Alipay and by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class CommonPayTest {

    /**
     * Fetched again for each test; each test uses its own mobile, so data left by other tests does
     * not collide with it.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Lets ButterKnife take clicks again (it waits for a posted runnable) before the looper is reset. */
    private static CommonPayActivity open(String ordersNo, String totalAmount, boolean isCouponPay) {
        // The three extras are the order number, the amount as display text, and whether the whole
        // amount is paid in 艾券.
        Intent intent = new Intent().putExtra("orderNo", ordersNo).putExtra("totalAmount", totalAmount)
                .putExtra("isCouponPay", isCouponPay);
        return Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
    }

    /** Submits, once the last click is done with (ButterKnife ignores a click that follows another too soon). */
    private static void submit(CommonPayActivity pay) {
        // Idling the main looper first runs any posted work, so a tap that follows an earlier one
        // is not ignored as too soon.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_submit).performClick();
    }

    private Orders.Order order(String mobile) {
        // Each test's shopper places a single order, so the first one listed is the one being
        // paid.
        return server.orders.of(mobile).get(0);
    }

    @Test
    public void theBalancePaysTheOrderAndOpensItsDetail() {
        String mobile = "13912000301";
        Shopping.shopper(mobile, 100);
        String ordersNo = Shopping.order(mobile, 501, 1);
        // With isCouponPay true, the 30.0 comes from the balance alone, so 100 − 30 leaves 70.
        CommonPayActivity pay = open(ordersNo, "30.0艾券", true);
        assertEquals("需支付：30.0艾券", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());

        submit(pay);
        TestServer.idleUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.PAID, order(mobile).status);
        // compareTo is used rather than equals, because BigDecimal.equals also compares scale:
        // 70.00 would not equal 70.
        assertEquals(0, server.user(mobile).aiCoupon.compareTo(BigDecimal.valueOf(70)));
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ordersNo, detail.getStringExtra("orderNo"));
    }

    @Test
    public void alipayAnswersUnpaidUnlessPaidAndThenTheOrderListsReload() {
        String mobile = "13912000302";
        Shopping.shopper(mobile, 100);
        String ordersNo = Shopping.order(mobile, 201, 1);
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("tabIndex", 1)).setup().get();
        // The waiting order must show on tab 1 first, so that its later drop to zero rows proves
        // the list reloaded after payment.
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 1) == 1);

        CommonPayActivity pay = open(ordersNo, "¥ 29.0 + 10.0艾券", false);
        pay.findViewById(R.id.ll_alipay).performClick();
        submit(pay);
        // testPaid is still false here, so Alipay answers unpaid: the progress dialog closes, but
        // the pay screen stays open and the order is still waiting.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(Orders.WAITING, order(mobile).status);

        PayTask.testPaid = true;
        try {
            submit(pay);
            TestServer.idleUntil(pay::isFinishing);
        } finally {
            PayTask.testPaid = false;
        }
        assertEquals(Orders.PAID, order(mobile).status);
        // Only the 艾券 part of "¥ 29.0 + 10.0艾券" comes off the balance: 100 − 10 = 90.
        assertEquals(0, server.user(mobile).aiCoupon.compareTo(BigDecimal.valueOf(90)));
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 1) == 0);
    }

    @Test
    public void weChatAnswersThroughItsResultScreen() {
        String mobile = "13912000303";
        Shopping.shopper(mobile, 100);
        String ordersNo = Shopping.order(mobile, 101, 1);
        // No payment method is tapped before submit, yet the submit still leads to the WeChat
        // result screen below.
        CommonPayActivity pay = open(ordersNo, "¥ 39.9", false);

        for (boolean paid : new boolean[]{false, true}) {
            WXAPIFactory.testPaid = paid;
            try {
                submit(pay);
                Intent answer = TestServer.nextStartedActivity(); // started from the pay thread
                assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
                // The result screen is built from the intent started by the pay thread, and that
                // is how WeChat's answer reaches the pay screen in this test.
                WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(true, result.isFinishing());
                // An unpaid answer closes only the result screen; a paid one closes the pay screen
                // too. That is why the same pay screen can serve both rounds.
                assertEquals(paid, pay.isFinishing());
            } finally {
                WXAPIFactory.testPaid = false;
            }
        }
        // After the paid round, the pay screen has opened the order detail.
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
