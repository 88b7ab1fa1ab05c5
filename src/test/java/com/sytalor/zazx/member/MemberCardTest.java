/*
 * Buys the member centre's left-hand offer through the card pay screen twice, first with the
 * payment failing and then with it succeeding, and checks both the server's records and the
 * centre's labels after each attempt. Each test takes the shared MallServer from TestServer before
 * it runs. After each test the static PayTask.testPaid flag is put back to false, so the next test
 * starts with payments not going through.
 */
package com.sytalor.zazx.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre's offers, bought through the card order and the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        // The flag is static and outlives this test, so without this reset a later test's Alipay
        // payment would succeed without setting it.
        PayTask.testPaid = false;
    }

    /**
     * Chooses the Alipay row before submitting, then waits until the newest dialog is gone or
     * hidden; a null dialog counts as done, so the wait also ends when no dialog was ever shown.
     */
    private static void payWithAlipay(Activity pay) {
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            return loading == null || !loading.isShowing();
        });
    }

    @Test
    public void anUnpaidCardIsNotBoughtAPaidOneIsAndTheCentreShowsIt() {
        String mobile = "13609900101";
        TestServer.logIn(mobile, "secret1");
        Activity centre = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        TextView gold = centre.findViewById(R.id.tv_gold);
        // Waits for the centre to load the member's data from the server, so the offer click below
        // has something to open.
        TestServer.idleUntil(() -> gold.getText().toString().startsWith("黄金会员："));

        centre.findViewById(R.id.tv_left).performClick();
        Intent offer = shadowOf(centre).getNextStartedActivity();
        assertEquals(MemberCardPayActivity.class.getName(), offer.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(MemberCardPayActivity.class, offer).setup().get();
        assertEquals("黄金VIP", ((TextView) pay.findViewById(R.id.tv_order_name)).getText().toString());

        // With testPaid still false the payment fails: the pay screen stays open, no card number
        // is recorded and the member level stays at 1.
        payWithAlipay(pay);
        assertFalse(pay.isFinishing());
        assertTrue(server.members.cardNumbers(mobile).isEmpty());
        assertEquals(1, server.user(mobile).memberLevel);

        // This time the payment succeeds, so the screen finishes, exactly one card is recorded and
        // the level goes from 1 to 3.
        PayTask.testPaid = true;
        payWithAlipay(pay);
        TestServer.idleUntil(pay::isFinishing);
        assertEquals(1, server.members.cardNumbers(mobile).size());
        assertEquals(3, server.user(mobile).memberLevel);
        TextView cardNo = centre.findViewById(R.id.tv_card_no);
        // The centre shows the new card without being restarted; the wait ends once its label
        // equals the server's first card number.
        TestServer.idleUntil(() -> server.members.cardNumbers(mobile).get(0).equals(cardNo.getText().toString()));
        assertEquals("黄金会员", ((TextView) centre.findViewById(R.id.tv_member_type)).getText().toString());
    }
}
