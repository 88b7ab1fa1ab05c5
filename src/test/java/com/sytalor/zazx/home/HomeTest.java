/*
 * Drives the Home tab of MainActivity against the test mall server. After logging in and making
 * the user an AiJia member of kind 2, it checks that each of the four list rows opens its form or
 * the member centre. It then fills the operation-centre form, answers the area picker with a fixed
 * result and checks the fields the server recorded. The list helper reaches the RecyclerView
 * through the fragment tagged TAG_FRAGMENT_HOME, and row scrolls a row into place before reading
 * it.
 */
package com.sytalor.zazx.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.beans.AreaResult;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.home.partner.ApplyOperateActivity;
import com.sytalor.zazx.home.partner.ApplyPartnerActivity;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zazx.home.store.ApplyOnlineStoreActivity;
import com.sytalor.zazx.home.store.ApplyUnderLineStoreActivity;
import com.sytalor.zazx.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: the AiJia list, the four application forms and the centre of a member's kind. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The row of a data index (row 0 is the refresh header), scrolled into the short test window. */
    private static View row(MainActivity main, int index) {
        RecyclerView list = list(main);
        // Scrolling, then idling the main looper for 50 ms, lets the RecyclerView lay out the
        // target row; otherwise findViewHolderForAdapterPosition returns null for a row outside
        // the short window and reading itemView throws.
        list.scrollToPosition(index + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_HOME")
                .getView().findViewById(R.id.recycleView);
    }

    /**
     * The argument is a data index, so rows 0 to 3 are adapter positions 1 to 4; the result is the
     * next started intent, or null if the click started nothing.
     */
    private static Intent tapRow(MainActivity main, int type) {
        row(main, type).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void listOpensFormsAndCentreAndFormsApply() {
        TestServer.logIn("13900150001", "secret1");
        server.aiJia.join("13900150001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_home).performClick();
        // Five items cover the refresh header plus the four data rows 0 to 3 that the test taps.
        TestServer.idleUntil(() -> list(main).getAdapter().getItemCount() >= 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Drains every intent queued during start-up, so each tapRow below reads only the intent
        // its own click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's permission requests
        }
        assertEquals("合伙人", ((TextView) row(main, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ApplyOperateActivity.class.getName(), tapRow(main, 0).getComponent().getClassName());
        assertEquals(ApplyPartnerActivity.class.getName(), tapRow(main, 1).getComponent().getClassName());
        Intent centre = tapRow(main, 2);
        assertEquals(PartnerCenterActivity.class.getName(), centre.getComponent().getClassName());
        // This row opens the centre at tab index 1, passed as the "index" extra.
        assertEquals(1, centre.getIntExtra("index", -1));
        assertEquals(ApplyUnderLineStoreActivity.class.getName(), tapRow(main, 3).getComponent().getClassName());

        // operation centre: the region comes from the area picker
        Activity operate = Robolectric.buildActivity(ApplyOperateActivity.class).setup().get();
        // Idles so that work posted at start-up has run before the mobile field is read; it is
        // expected to hold the logged-in user's mobile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900150001", ((EditText) operate.findViewById(R.id.edit_mobile)).getText().toString());
        type(operate, R.id.edit_name, "张三");
        type(operate, R.id.edit_address, "中山路1号");
        operate.findViewById(R.id.tv_area).performClick();
        Intent picker = shadowOf(operate).getNextStartedActivity();
        // The picker is never run; its result is fed back directly as an AreaResult of province,
        // city and district, which the submit then sends.
        shadowOf(operate).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("areaResult", new AreaResult("浙江省", "杭州市", "西湖区")));
        shadowOf(Looper.getMainLooper()).idle();
        operate.findViewById(R.id.tv_submit).performClick();
        // The form finishes on success, so the wait ends once the server's answer has been handled
        // and the toast is shown.
        TestServer.idleUntil(operate::isFinishing);
        assertEquals("您的申请已提交成功", ShadowToast.getTextOfLatestToast());
        // The first application stored for this mobile is the one just submitted.
        Map<String, String> sent = server.aiJia.applications("13900150001").get(0);
        // The operation-centre form is recorded with type "0"; the other fields are the typed name
        // and address and the picked region.
        assertEquals("0", sent.get("type"));
        assertEquals("张三", sent.get("name"));
        assertEquals("中山路1号", sent.get("address"));
        assertEquals("浙江省", sent.get("province"));
        assertEquals("杭州市", sent.get("city"));
        assertEquals("西湖区", sent.get("district"));
    }
}
