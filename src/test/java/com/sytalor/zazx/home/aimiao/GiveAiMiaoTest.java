/*
 * Exercises GiveAiMiaoActivity, where an AiJia member of kind 3 buys AiMiao for another user.
 * giveScreen registers the receiver, logs the store in, opens the screen and types the receiver's
 * mobile. The first test checks that the total is count times unit price. It then checks that a
 * cancelled WeChat payment leaves an unpaid order and no AiMiao, and that a paid Alipay order
 * credits 4 AiMiao and clears the count. The second test checks that a refused balance payment
 * closes the dialog and pays nothing.
 */
package com.sytalor.zazx.home.aimiao;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A store buys AiMiao for a user: price x count, an order, paid through the pay provider. */
@RunWith(RobolectricTestRunner.class)
public class GiveAiMiaoTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The give screen of a logged-in store partner, with the receiver's mobile typed in. */
    private Activity giveScreen(String store, String receiver) {
        // The receiver is added as a server user, whose aiMiao balance the tests read back.
        server.addUser(receiver, "secret1");
        TestServer.logIn(store, "secret1");
        server.aiJia.join(store, 3);
        Activity give = Robolectric.buildActivity(GiveAiMiaoActivity.class).setup().get();
        TestServer.idleUntil(() -> give.findViewById(R.id.edit_count) != null);
        ((EditText) give.findViewById(R.id.edit_mobile)).setText(receiver);
        return give;
    }

    @Test
    public void storeGivesAiMiaoUnpaidThenPaid() {
        Activity give = giveScreen("13900150502", "13900150501");
        EditText count = give.findViewById(R.id.edit_count);
        TextView total = give.findViewById(R.id.tv_amount);
        // typed again until the unit price (1.50) has arrived
        TestServer.idleUntil(() -> {
            // Setting the text inside the condition retypes 4 on each check, so the total is
            // recomputed once the unit price arrives: 4 x 1.50 = 6.0, shown as "¥ 6.0".
            count.setText("4");
            return "¥ 6.0".equals(total.getText().toString());
        });
        // WeChat, the default, answers "cancelled" through its result screen: the order stays unpaid
        give.findViewById(R.id.tv_submit).performClick();
        Intent wechat = TestServer.nextStartedActivity(); // started from the pay thread
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Building WXPayEntryActivity with the started intent lets it deliver the provider's
        // answer; the test then waits until the paying dialog has closed.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one gift order exists for the store; it is unpaid, and the receiver's AiMiao is
        // still zero.
        assertEquals(1, server.aiJia.gifts("13900150502").size());
        assertFalse(server.aiJia.giftPaid(server.aiJia.gifts("13900150502").get(0)));
        assertEquals(0, server.user("13900150501").aiMiao.signum());

        give.findViewById(R.id.ll_alipay).performClick();
        // The flag makes the Alipay task report success; it is reset in finally so that a failing
        // wait cannot leak it into other tests.
        PayTask.testPaid = true;
        try {
            give.findViewById(R.id.tv_submit).performClick();
            TestServer.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PayTask.testPaid = false;
        }
        List<String> orders = server.aiJia.gifts("13900150502");
        // The paid attempt creates a second order instead of reusing the unpaid one.
        assertEquals(2, orders.size());
        // compareTo ignores scale, so the receiver's credited 4 matches whatever scale the server
        // stores.
        assertEquals(0, new BigDecimal("4").compareTo(server.user("13900150501").aiMiao));
        // A successful payment clears the count field.
        assertEquals("", count.getText().toString());
    }

    /** Balance pay that the mall refuses closes the paying dialog and leaves the order unpaid. */
    @Test
    public void refusedBalancePayClosesThePayingDialog() {
        Activity give = giveScreen("13900150504", "13900150503");
        ((EditText) give.findViewById(R.id.edit_count)).setText("2");
        give.findViewById(R.id.ll_balance).performClick();
        give.findViewById(R.id.tv_submit).performClick();
        // A refused payment also closes the latest dialog, the paying one, and the wait ends
        // there.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The order exists but is unpaid, and the receiver gets nothing.
        assertFalse(server.aiJia.giftPaid(server.aiJia.gifts("13900150504").get(0)));
        assertEquals(0, server.user("13900150503").aiMiao.signum());
    }
}
