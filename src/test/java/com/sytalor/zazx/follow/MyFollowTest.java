/*
 * Tests the My follows screen, with a tall screen so every row is laid out and gets a view holder.
 * list finds a tab fragment's RecyclerView by its tabTypeId argument, and rows renders that list
 * as text. expectRows waits for an expected rendering, and unfollow taps a row's delete icon and
 * confirms. The goods test follows goods 2 and 3 through the API, then opens and unfollows them.
 * The store test follows store 1 on its page, then lists, opens and unfollows it. Each test ends
 * by checking the server's followed lists.
 */
package com.sytalor.zazx.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.business.enter.OnLineBusinessTest;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My follows: the followed goods and stores, opening one, unfollowing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyFollowTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The list of the tab (0 goods, 1 stores). */
    private static RecyclerView list(Activity follows, int tabTypeId) {
        // Fragments whose view isn't created yet are skipped; null comes back if no tab matches.
        for (Fragment tab : ((MyFollowActivity) follows).getSupportFragmentManager().getFragments()) {
            if (tab.getArguments().getInt("tabTypeId") == tabTypeId && tab.getView() != null) {
                return (RecyclerView) tab.getView().findViewById(R.id.recycleView);
            }
        }
        return null;
    }

    /** The rows of the tab as "title: description". */
    private static String rows(Activity follows, int tabTypeId) {
        RecyclerView list = list(follows, tabTypeId);
        StringBuilder shown = new StringBuilder();
        // Rows run from position 1 to count-2, because the first and last adapter items are not
        // follow rows. A null list ends the loop at once and gives "".
        for (int i = 1; list != null && i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row without a view holder yet makes the whole answer "".
            if (row == null) {
                return "";
            }
            // Two rows render as "A: x | B: y", with no separator before the first.
            shown.append(shown.length() == 0 ? "" : " | ").append(((TextView) row.itemView.findViewById(R.id.tv_title)).getText())
                    .append(": ").append(((TextView) row.itemView.findViewById(R.id.tv_des)).getText());
        }
        return shown.toString();
    }

    private static void expectRows(Activity follows, int tabTypeId, String expected) {
        try {
            // Waits until the tab shows exactly the expected text.
            TestServer.idleUntil(() -> expected.equals(rows(follows, tabTypeId)));
        } catch (AssertionError e) {
            // On a timeout, asserts again so the failure shows the expected and the shown rows.
            assertEquals(expected, rows(follows, tabTypeId));
        }
    }

    /** Taps the row's delete icon and confirms. */
    private static void unfollow(Activity follows, int tabTypeId, int row) {
        // The row index is 0-based, so row + 1 gives its adapter position.
        list(follows, tabTypeId).findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.iv_delete).performClick();
        // Confirms the unfollow in the dialog the delete icon opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void followedGoodsAreListedOpenedAndUnfollowed() {
        String mobile = "13900130501";
        TestServer.logIn(mobile, "secret1");
        // Follows through the API directly; blockingFirst waits for the server's reply.
        NetworkClient.getInstance().getApiService().collectGoods("attentGoods", 2).blockingFirst();
        NetworkClient.getInstance().getApiService().collectGoods("attentGoods", 3).blockingFirst();
        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        expectRows(follows, 0, "艾叶养生茶: ¥ 48.0 | 艾草足浴包: ¥ 29.0 + 10.0艾券");

        // The first row is goods 3, as the goodsId extra checked below shows.
        list(follows, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(follows).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getIntExtra("goodsId", -1));

        // Row 1 is the second row, goods 2, so only goods 3 stays followed.
        unfollow(follows, 0, 1);
        expectRows(follows, 0, "艾叶养生茶: ¥ 48.0");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(3), server.goods.followed(mobile));
    }

    @Test
    public void aStoreFollowedOnItsPageIsListedOpensItsPageAndIsUnfollowed() {
        String mobile = "13900130502";
        TestServer.logIn(mobile, "secret1");
        View store = OnLineBusinessTest.open(1);
        store.findViewById(R.id.tv_follow).performClick();
        TestServer.idleUntil(() -> OnLineBusinessTest.headerText(store, R.id.tv_follow).equals("已关注"));

        Activity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ((ViewPager) follows.findViewById(R.id.vp_container)).setCurrentItem(1);
        expectRows(follows, 1, "艾草官方旗舰店: 广东省广州市天河区天河路 100 号");

        list(follows, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(follows).getNextStartedActivity();
        assertEquals(OnLineBusinessActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("storeId", -1));

        // Row 0, the only store, at adapter position 1.
        unfollow(follows, 1, 0);
        expectRows(follows, 1, "");
        assertTrue(server.stores.followed(mobile).isEmpty());
        // A freshly opened store page again shows the not-followed label.
        assertEquals("+关注", OnLineBusinessTest.headerText(OnLineBusinessTest.open(1), R.id.tv_follow));
    }
}
