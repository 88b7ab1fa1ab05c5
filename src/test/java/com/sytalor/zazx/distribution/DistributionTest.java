/*
 * Tests the distribution screens against the test server. The first test logs in, picks the second
 * of three amounts, and expects the pay screen to receive "5000". It then pays through Alipay with
 * PayTask.testPaid set, checks the user's distributionAmount on the server, and expects the
 * success dialog to lead to MyAssetActivity. The second test only checks that the upgrade form
 * appears and that the record screen shows its empty-record text.
 */
package com.sytalor.zazx.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.dialog.DistributionPaySuccessDialog;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.distribution.pay.DistributionOrderPayActivity;
import com.sytalor.zazx.distribution.record.DistributionUpRecordActivity;
import com.sytalor.zazx.distribution.upgrade.DistributionUpGradeActivity;
import com.sytalor.zazx.person.asset.MyAssetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Distribution: an amount chosen, the order paid through the Alipay stand-in, then the assets. */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        // testPaid is static, so it is reset after each test to keep a paid result from reaching
        // later tests.
        PayTask.testPaid = false;
    }

    @Test
    public void theChosenAmountIsOrderedPaidAndLeadsToTheAssets() {
        String mobile = "13609900201";
        TestServer.logIn(mobile, "secret1");
        Activity apply = Robolectric.buildActivity(ApplyDistributionActivity.class).setup().get();
        RecyclerView amounts = apply.findViewById(R.id.recyclerView);
        // Waits until all three amount rows are laid out as children.
        TestServer.idleUntil(() -> amounts.getChildCount() == 3);
        // Child index 1, the second amount, is the one ordered as "5000".
        amounts.getChildAt(1).performClick();
        apply.findViewById(R.id.tv_submit).performClick();
        // peek waits for a started activity without taking it; getNextStartedActivity then takes
        // it.
        TestServer.idleUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        Intent order = shadowOf(apply).getNextStartedActivity();
        assertEquals(DistributionOrderPayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5000", order.getStringExtra("amount"));

        Activity pay = Robolectric.buildActivity(DistributionOrderPayActivity.class, order).setup().get();
        // Alipay is chosen before submit so the payment goes through PayTask.
        pay.findViewById(R.id.ll_alipay).performClick();
        // Set just before submit so the payment reports success.
        PayTask.testPaid = true;
        pay.findViewById(R.id.tv_submit).performClick();
        Dialog success = TestServer.shownDialog(DistributionPaySuccessDialog.class);
        // compareTo, not equals, because BigDecimal.equals also compares scale: 5000 and 5000.00
        // are unequal to equals but compare as 0.
        assertEquals(0, new BigDecimal(5000).compareTo(server.user(mobile).distributionAmount));
        success.findViewById(R.id.tv_submit).performClick();
        assertEquals(MyAssetActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog also finishes the pay screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theUpgradeAndRecordScreensOpenByExplicitIntent() {
        TestServer.logIn("13609900202", "secret1");
        Activity upgrade = Robolectric.buildActivity(DistributionUpGradeActivity.class).setup().get();
        View form = upgrade.findViewById(R.id.ll_container_distribution);
        // The form becomes visible only after the screen's data has loaded.
        TestServer.idleUntil(() -> form.getVisibility() == View.VISIBLE);
        Activity record = Robolectric.buildActivity(DistributionUpRecordActivity.class).setup().get();
        // tv_empty exists only once the record screen has shown its empty state.
        TestServer.idleUntil(() -> record.findViewById(R.id.tv_empty) != null);
        assertEquals(record.getString(R.string.string_distribution_up_empty_record), TestServer.text(record, R.id.tv_empty));
    }
}
