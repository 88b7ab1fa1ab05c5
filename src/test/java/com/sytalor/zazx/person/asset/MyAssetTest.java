/*
 * Checks the asset screen: three balances sit above a paged list of flow rows for the chosen tab.
 * The test credits twelve 艾草 rewards and one 艾苗 gift on the test server, then reads the list
 * through rows(). That helper turns what is laid out into a string to wait on: titles joined by
 * commas, "placeholder" for the empty tab's row, or a trailing "?" while rows are not yet bound.
 */
package com.sytalor.zazx.person.asset;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import mallserver.Assets;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** My assets: the balances, each tab's flow a page at a time, an empty tab's placeholder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // tall enough to lay out a whole page of rows
public class MyAssetTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycleView);
    }

    /** The flow rows' titles, after the refresh header and the balance header. */
    private static String rows(Activity activity) {
        RecyclerView list = list(activity);
        StringBuilder shown = new StringBuilder();
        // Positions 0 and 1 are the two headers, and the loop stops before the last adapter
        // position, so only flow rows are read.
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View title = row == null ? null : row.itemView.findViewById(R.id.tv_title);
            if (title == null) {
                // A row that is not laid out, or has no title, ends the walk. If it has a tv_go
                // button it is the empty tab's placeholder; otherwise the "?" marks the string as
                // unfinished, so an idleUntil keeps waiting.
                return row != null && row.itemView.findViewById(R.id.tv_go) != null ? "placeholder" : shown + "?";
            }
            shown.append(shown.length() == 0 ? "" : ",").append(((TextView) title).getText());
        }
        return shown.toString();
    }

    @Test
    public void balancesAndEachTabsFlowPagedAndAnEmptyTabShowsItsPlaceholder() {
        String mobile = "13608800001";
        TestServer.logIn(mobile, "secret1");
        // Twelve credits of 100 make the 1200.00 balance and more flow than the first page holds.
        for (int i = 1; i <= 12; i++) {
            server.assets.credit(mobile, Assets.AI_CAO, new BigDecimal(100), "奖励" + i);
        }
        server.assets.credit(mobile, Assets.AI_MIAO, new BigDecimal("8.5"), "赠送艾苗");

        Activity activity = Robolectric.buildActivity(MyAssetActivity.class).setup().get();
        // Once the newest entry shows, the first page has loaded: ten rows, 奖励12 down to 奖励3.
        TestServer.idleUntil(() -> rows(activity).startsWith("奖励12"));
        assertEquals("1200.00", text(activity, R.id.tv_balance_aicao));
        assertEquals("8.50", text(activity, R.id.tv_small_ai));
        assertEquals("0.00", text(activity, R.id.tv_ai_ye));
        assertEquals("奖励12,奖励11,奖励10,奖励9,奖励8,奖励7,奖励6,奖励5,奖励4,奖励3", rows(activity));

        // at the end of the list, the next page follows
        RecyclerView list = list(activity);
        // Reporting the list as idle while its last row is laid out loads the next page, which
        // ends with 奖励1.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> rows(activity).endsWith("奖励1"));

        // The middle tab lists the 艾苗 flow: the single 8.5 gift, shown signed and with two
        // decimals.
        activity.findViewById(R.id.ll_center).performClick();
        TestServer.idleUntil(() -> rows(activity).equals("赠送艾苗"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        assertEquals("+8.50", ((TextView) row.itemView.findViewById(R.id.tv_amount)).getText().toString());

        activity.findViewById(R.id.ll_right).performClick();
        // The right tab has no flow, so its one row is the placeholder. That row's button opens
        // the distribution application and closes this screen.
        TestServer.idleUntil(() -> rows(activity).equals("placeholder"));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_go).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDistributionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
