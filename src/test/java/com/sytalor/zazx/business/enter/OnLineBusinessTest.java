/*
 * Tests the online store page for store 1. open builds the page and waits for its header and
 * goods; headerText reads the header row; goods lists the goods names after both headers; and
 * expectGoods waits for an order and reports the difference when it does not arrive. One test
 * checks the default order, the sales sort and the price sort tapped twice, opening goods details,
 * and following the store, including a second follow. The other test sets the server's down flag
 * so the goods fail to load, then checks that tapping the error row reloads them. The h3000dp
 * qualifier keeps every goods row laid out.
 */
package com.sytalor.zazx.business.enter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The online store page: its header, its goods in the sort of each tab, following the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OnLineBusinessTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Opens the page of the store and waits for its header and goods. */
    public static View open(int storeId) {
        Activity page = Robolectric.buildActivity(OnLineBusinessActivity.class, new Intent().putExtra("storeId", storeId)).setup().get();
        View fragment = ((OnLineBusinessActivity) page).getSupportFragmentManager().getFragments().get(0).getView();
        // Both the header title and the goods must be present, since they load separately.
        TestServer.idleUntil(() -> !headerText(fragment, R.id.tv_title).isEmpty() && !goods(fragment).isEmpty());
        return fragment;
    }

    /** A text of the list's header. */
    public static String headerText(View fragment, int id) {
        // The header is a list row, so it is found through the follow button's parent instead of
        // by its position.
        View header = (View) fragment.findViewById(R.id.tv_follow).getParent();
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    /** The goods names the list shows, after the refresh header and the store header. */
    private static String goods(View fragment) {
        RecyclerView list = (RecyclerView) fragment.findViewById(R.id.recycleView);
        StringBuilder shown = new StringBuilder();
        // Starts at 2, after the refresh header and the store header, and stops before the
        // trailing item.
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView name = row == null ? null : (TextView) row.itemView.findViewById(R.id.tv_title);
            // A row that is unbound or lacks tv_title, such as the error row, makes the result
            // empty so the caller keeps waiting.
            if (name == null) {
                return "";
            }
            shown.append(shown.length() == 0 ? "" : " ").append(name.getText());
        }
        return shown.toString();
    }

    private static void expectGoods(View fragment, String expected) {
        try {
            TestServer.idleUntil(() -> expected.equals(goods(fragment)));
        } catch (AssertionError e) {
            // When the wait gives up with an AssertionError, this assertion fails again but shows
            // the expected and the actual order.
            assertEquals(expected, goods(fragment));
        }
    }

    @Test
    public void theStoreItsGoodsInEachSortAndFollowingIt() {
        String mobile = "13900130401";
        TestServer.logIn(mobile, "secret1");
        View page = open(1);
        assertEquals("艾草官方旗舰店", headerText(page, R.id.tv_title));
        assertEquals("+关注", headerText(page, R.id.tv_follow));
        expectGoods(page, "陈年艾条 艾草足浴包 艾叶养生茶 艾草抱枕 艾草香皂 艾草红枣茶");

        page.findViewById(R.id.ll_sale).performClick();
        expectGoods(page, "艾草香皂 陈年艾条 艾叶养生茶 艾草足浴包 艾草抱枕 艾草红枣茶");
        page.findViewById(R.id.ll_price).performClick();
        // The first price tap gives one order.
        expectGoods(page, "艾草香皂 艾草足浴包 艾草红枣茶 陈年艾条 艾叶养生茶 艾草抱枕");
        page.findViewById(R.id.ll_price).performClick();
        // The second tap reverses it exactly.
        expectGoods(page, "艾草抱枕 艾叶养生茶 陈年艾条 艾草红枣茶 艾草足浴包 艾草香皂");

        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycleView);
        // Position 2 is the first goods row, which after the second price tap holds the goods with
        // id 4.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_container_item_business).performClick();
        Intent goods = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(4, goods.getIntExtra("goodsId", -1));
        assertEquals("艾草抱枕", goods.getStringExtra("title"));

        page.findViewById(R.id.tv_follow).performClick();
        TestServer.idleUntil(() -> headerText(page, R.id.tv_follow).equals("已关注"));
        // The server now lists store 1 as the only store this user follows.
        assertEquals(Collections.singletonList(1), server.stores.followed(mobile));
        page.findViewById(R.id.tv_follow).performClick();
        assertEquals("您已关注该商家，请勿重复关注!", ShadowToast.getTextOfLatestToast());
        // A freshly opened page reads the follow label from the server's state.
        assertEquals("已关注", headerText(open(1), R.id.tv_follow)); // the server's follow state
    }

    /** When the store's goods fail to load, the list shows the error row, and a tap on it loads them. */
    @Test
    public void goodsThatFailToLoadShowTheErrorRowWhoseTapReloadsThem() {
        OnLineBusinessActivity store;
        // The finally block turns the flag off even if the wait fails, so later requests succeed.
        server.down = true; // the goods request fails
        try {
            store = Robolectric.buildActivity(OnLineBusinessActivity.class, new Intent().putExtra("storeId", 1)).setup().get();
            RecyclerView failed = (RecyclerView) store.findViewById(R.id.recycleView);
            // Position 2, where the goods would begin, holds the error row.
            TestServer.idleUntil(() -> TestServer.rowView(failed, 2, R.id.ll_container_error) != null);
        } finally {
            server.down = false;
        }
        View page = store.getSupportFragmentManager().getFragments().get(0).getView();
        // The server is up again, so the tap loads the goods in their default order.
        TestServer.rowView((RecyclerView) page.findViewById(R.id.recycleView), 2, R.id.ll_container_error).performClick();
        expectGoods(page, "陈年艾条 艾草足浴包 艾叶养生茶 艾草抱枕 艾草香皂 艾草红枣茶");
    }
}
