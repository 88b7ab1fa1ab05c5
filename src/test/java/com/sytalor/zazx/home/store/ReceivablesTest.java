/*
 * Tests an offline store taking a payment in PartnerCenterActivity. A customer logs in and fetches
 * a pay code through the app's ApiService. Then the store logs in as an AiJia member of kind 3
 * with income 100 and balance 40, and enters 25.5 in the amount dialog. The camera scanner's
 * result is replaced by the customer's code. The test checks the raised header, the new first
 * receipt, the success screen and the server balance.
 */
package com.sytalor.zazx.home.store;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import mallserver.AiJia;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The offline store takes money: amount, the customer's pay code scanned, booked on the server. */
@RunWith(RobolectricTestRunner.class)
public class ReceivablesTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void storeScansCustomerCodeAndHeaderRises() {
        // the customer shows the pay code the app fetched for them
        TestServer.logIn("13900150401", "secret1");
        // The customer's code is kept; the store's scan result later carries it back.
        String code = NetworkClient.getInstance().getApiService().getQrCodeSign().blockingFirst().getData();

        TestServer.logIn("13900150402", "secret1");
        AiJia.Partner store = server.aiJia.join("13900150402", 3);
        store.income = new BigDecimal("100");
        store.balance = new BigDecimal("40");
        // The camera permission is granted up front; the scan below starts CaptureActivity for a
        // result.
        shadowOf((Application) RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA);
        Activity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        TestServer.idleUntil(() -> centre.findViewById(R.id.tv_balance) != null
                && "40.00".equals(text(centre, R.id.tv_balance)));

        centre.findViewById(R.id.tv_tab_bottom_center).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.edit_amount).setText("25.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Intent scan = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is never run; its result is delivered directly under "qr_scan_result" with
        // the customer's code.
        shadowOf(centre).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", code));

        // Income rises by the amount, 100 + 25.5 = 125.50, and the balance rises too, 40 + 25.5 =
        // 65.50.
        TestServer.idleUntil(() -> "125.50".equals(text(centre, R.id.tv_income)));
        assertEquals("65.50", text(centre, R.id.tv_balance));
        // the receipts list starts again at its first page: the new receipt is its first row
        RecyclerView receipts = ((PartnerCenterActivity) centre).getSupportFragmentManager()
                .findFragmentByTag("TAG_FRAGMENT_UN_LINE").getView().findViewById(R.id.recycleView);
        // Position 2 is the first data row of the receipts list of the fragment tagged
        // TAG_FRAGMENT_UN_LINE.
        TestServer.idleUntil(() -> TestServer.rowView(receipts, 2, R.id.tv_cash) != null);
        assertEquals("25.50", text(receipts.findViewHolderForAdapterPosition(2).itemView, R.id.tv_cash));
        Intent done = shadowOf(centre).getNextStartedActivity();
        assertEquals(ReceivablesSuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(ReceivablesSuccessActivity.class, done).setup().get();
        TestServer.idleUntil(() -> success.findViewById(R.id.tv_top) != null);
        // The success screen shows the amount as entered, ¥ 25.5, not padded to two decimals like
        // the header.
        assertEquals("¥ 25.5", text(success, R.id.tv_top));
        // The server's own record of the store balance matches the header.
        assertEquals(0, new BigDecimal("65.50").compareTo(store.balance));
    }
}
