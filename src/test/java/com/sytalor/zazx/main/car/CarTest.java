/*
 * Drives the Car tab of MainActivity against the shared MallServer, with the cart filled
 * beforehand through Shopping calls. openCar clicks the tab, waits for the CarFragment view and
 * then for the list to fill. row maps a data index past the refresh header, after letting the
 * looper run so the holder exists. One test checks grouping by store, quantity change, long-press
 * and edit-mode deletion, and the totals, reading the server's cart to see that each change
 * landed. The other checks that settling is refused with the whole cart selected and goes through
 * for the first line alone.
 */
package com.sytalor.zazx.main.car;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.main.mall.MallFragment;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.settlement.SettlementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The Car tab: the server's cart, quantities, deleting, selecting, totals and settling. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Main, on the Car tab once the cart has loaded. */
    private MainActivity main;
    /** The Car tab's view. */
    private View car;

    private void openCar() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_car).performClick();
        TestServer.idleUntil(() -> shown(main, CarFragment.class) != null);
        car = shown(main, CarFragment.class).getView();
        // Waiting for more than two items, rather than a non-empty adapter, keeps the refresh
        // header alone from ending the wait.
        TestServer.idleUntil(() -> list().getAdapter().getItemCount() > 2);
    }

    /**
     * Returns the first visible fragment of the given class, or null while none shows, which lets
     * the waits poll on it.
     */
    private static Fragment shown(MainActivity main, Class<?> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) car.findViewById(R.id.recycleView);
    }

    /** The cart row at a data index (the list's row 0 is its refresh header), once the list is laid out. */
    private View row(int index) {
        // Idling 50 ms lets a pending layout pass run, so findViewHolderForAdapterPosition finds a
        // bound holder instead of null after the list changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list().findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void showsTheCartByStoreEditsDeletesAndTotals() {
        String mobile = "13912000101";
        Shopping.shopper(mobile, 0);
        Shopping.call(Shopping.api().addToCart(101, 1));
        Shopping.call(Shopping.api().addToCart(201, 2));
        openCar();

        // Only the first line of a store shows the store-name header; the second line of the same
        // store hides it.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ll_shop_name).getVisibility());
        assertEquals("艾草官方旗舰店", text(row(0), R.id.tv_shop_name));
        assertEquals(View.GONE, row(1).findViewById(R.id.ll_shop_name).getVisibility());
        assertEquals("陈年艾条", text(row(0), R.id.tv_goods_title));
        assertEquals("30包 原味", text(row(1), R.id.tv_goods_sku));
        assertEquals("2", text(row(1), R.id.tv_num));

        car.findViewById(R.id.tv_all).performClick();
        // 97.9 is the money for both lines selected, and 20.0 is the points part.
        assertEquals("¥ 97.9 + 20.0艾券", text(car, R.id.tv_total_price));
        // One more of the first line adds 39.9, so 97.9 + 39.9 = 137.8. The 20.0 points stay, so
        // they belong to the second line.
        row(0).findViewById(R.id.iv_plus).performClick();
        TestServer.idleUntil(() -> server.orders.cart(mobile).get(0).number == 2);
        TestServer.idleUntil(() -> "¥ 137.8 + 20.0艾券".equals(text(car, R.id.tv_total_price)));

        // a long press deletes one line
        row(1).findViewById(R.id.ll_item_container).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_right).performClick();
        TestServer.idleUntil(() -> server.orders.cart(mobile).size() == 1);
        // With the second line gone, two of the first remain at 39.9 each, 79.8. With no points
        // left, the text loses its points suffix.
        TestServer.idleUntil(() -> "¥ 79.8".equals(text(car, R.id.tv_total_price)));

        // edit mode deletes the selected ones; the empty cart goes shopping
        car.findViewById(R.id.titleView).findViewById(R.id.tv_right).performClick();
        car.findViewById(R.id.tv_delete).performClick();
        TestServer.idleUntil(() -> server.orders.cart(mobile).isEmpty());
        // The null check is needed because the go-shopping view exists only once the empty state
        // has been shown.
        TestServer.idleUntil(() -> car.findViewById(R.id.tv_go_mall) != null && car.findViewById(R.id.tv_go_mall).isShown());
        car.findViewById(R.id.tv_go_mall).performClick();
        TestServer.idleUntil(() -> shown(main, MallFragment.class) != null);
    }

    @Test
    public void settlingNeedsEnoughPointsAndOpensSettlementForTheSelection() {
        String mobile = "13912000102";
        Shopping.shopper(mobile, 10);
        Shopping.call(Shopping.api().addToCart(101, 1));
        Shopping.call(Shopping.api().addToCart(201, 2));
        openCar();

        car.findViewById(R.id.tv_all).performClick();
        // Draining the queue means the assertNull below sees only what the submit started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what Main started when it started (the permission request)
        }
        car.findViewById(R.id.tv_submit).performClick();
        // With every line selected the points part counts, and the submit is refused with this
        // toast and no new screen.
        assertEquals("艾券不足，暂无法结算", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Unselecting the second line leaves only the first at 39.9, with no points part, so the
        // next submit goes through.
        row(1).findViewById(R.id.iv_goods_select).performClick();
        assertEquals("¥ 39.9", text(car, R.id.tv_total_price));
        car.findViewById(R.id.tv_submit).performClick();
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        // jsonDataStr holds the selected cart ids, each followed by a comma; here that is just the
        // first line's id.
        assertEquals(server.orders.cart(mobile).get(0).id + ",", settle.getStringExtra("jsonDataStr"));
    }
}
