/*
 * Drives the Mall tab of MainActivity on a tall screen, so the whole home lays out at once,
 * against the shared MallServer. start waits until the category grid and the recommended goods are
 * on screen. opens takes the next started intent and checks its target class and one extra, and
 * tapArea keeps clicking an activity area until a start appears. The first test loads every
 * section online, destroys the activity, takes the server down, and expects the same counts and
 * targets from the cache. The second taps each part and checks the screen it opens; messages ask
 * for log-in first.
 */
package com.sytalor.zazx.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.goods.allclassify.AllClassifyActivity;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.sytalor.zazx.login.LoginActivity;
import com.sytalor.zazx.message.MessageCenterActivity;
import com.sytalor.zazx.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import mallserver.MallServer;

import static com.sytalor.zazx.splash.StartTest.tap;
import static com.sytalor.zazx.splash.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Mall tab: its sections from the server and the cache, and the screens its parts open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to show the whole home at once
public class MallTest {

    /**
     * The five cell titles the category grid must show, the last one being the all-categories
     * entry.
     */
    private static final List<String> GRID = Arrays.asList("艾草制品", "养生茶饮", "家居用品", "积分兑换", "全部分类");
    /**
     * Recommended goods names. start also waits on these, so the recommended section has loaded
     * before any test goes on.
     */
    private static final List<String> RECOMMENDED = Arrays.asList("陈年艾条", "艾草足浴包", "艾叶养生茶");

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        LoginManager.getInstance().logout();
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // main.get() is read on each poll, so the texts come from the current views.
        TestServer.idleUntil(() -> texts(main.get()).containsAll(RECOMMENDED) && texts(main.get()).containsAll(GRID));
        return main;
    }

    private static void opens(MainActivity main, Class<?> screen, String extra, Object value) {
        // The returned intent is taken off the queue. Each call therefore checks a fresh start,
        // and an unread start would be seen by the next call.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            // Extras are compared with equals, so their type matters: goodsId is expected as an
            // Integer, categoryId as a String.
            assertEquals(value, intent.getExtras().get(extra));
        }
    }

    /** Taps an activity area until it opens a screen: the areas may still be on their way. */
    private static void tapArea(MainActivity main, int id) {
        // The click sits inside the poll, so the tap repeats until the areas are bound.
        // peekNextStartedActivity leaves the intent queued for the opens call that follows.
        TestServer.idleUntil(() -> {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).peekNextStartedActivity();
            // A start only counts when it names a component, which opens needs in order to read
            // the class.
            return next != null && next.getComponent() != null;
        });
    }

    @Test
    public void homeShowsTheServersSectionsAndReadsThemBackFromTheCacheWhenTheServerIsDown() {
        TestServer.logIn("13900110101", "secret11");
        ActivityController<MainActivity> first = start();
        TestServer.idleUntil(() -> texts(first.get()).contains("春季特惠")); // the newest notice scrolls first
        assertFalse(texts(first.get()).contains("艾草抱枕")); // not recommended
        TextView unread = (TextView) first.get().findViewById(R.id.tv_red_num);
        TestServer.idleUntil(() -> "4".equals(unread.getText().toString()));
        TestServer.idleUntil(() -> ((ViewPager) first.get().findViewById(R.id.vp_loop)).getAdapter().getCount() == 5); // 3 banners and 2 loop copies
        TestServer.idleUntil(() -> ((RecyclerView) first.get().findViewById(R.id.rv_day_buy)).getAdapter().getItemCount() == 2);
        tapArea(first.get(), R.id.iv_bottom_right); // the fifth activity area
        opens(first.get(), GoodsDetailActivity.class, "goodsId", 6);
        // Destroying the first activity before the server goes down means the second activity can
        // only fill its sections from what the first one cached.
        first.pause().stop().destroy();

        // server.down is reset in finally, so a failed assertion does not leave the shared server
        // down for the tests after it.
        server.down = true;
        try {
            MainActivity main = start().get();
            assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_loop)).getAdapter().getCount());
            assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_day_buy)).getAdapter().getItemCount());
            // A single click is used here, not tapArea, because the sections were already checked
            // as loaded when start returned.
            main.findViewById(R.id.iv_bottom_right).performClick(); // the fifth activity area
            opens(main, GoodsDetailActivity.class, "goodsId", 6);
        } finally {
            server.down = false;
        }
    }

    @Test
    public void eachPartOpensTheScreenTheCodeNames() {
        MainActivity main = start().get();

        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_loop);
        TestServer.idleUntil(() -> banners.getAdapter().getCount() == 5);
        // Passing false turns off the scroll animation, so the pager is on item 1 at once and the
        // page search below can find it.
        banners.setCurrentItem(1, false); // the first banner: goods 1
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen. It
            // receives an ACTION_DOWN at (1, 1) before the click.
            if (page.getLeft() == banners.getScrollX()) {
                page.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
                page.performClick();
            }
        }
        opens(main, GoodsDetailActivity.class, "goodsId", 1);

        tap(main, "养生茶饮");
        // Here the id extra is the String "2", unlike the integer goodsId extras.
        opens(main, GoodsCLassListActivity.class, "categoryId", "2");
        tap(main, "全部分类");
        opens(main, AllClassifyActivity.class, null, null);
        tap(main, "艾草足浴包");
        opens(main, GoodsDetailActivity.class, "goodsId", 2);
        tapArea(main, R.id.iv_top_right); // the second activity area
        opens(main, GoodsDetailActivity.class, "title", "艾草足浴包");
        // Looking up tv_more inside ll_activity_area picks that section's more-link, not another
        // view with the same id.
        main.findViewById(R.id.ll_activity_area).findViewById(R.id.tv_more).performClick();
        opens(main, GoodsCLassListActivity.class, "title", "活动专区");
        main.findViewById(R.id.ll_search_title).performClick();
        opens(main, SearchActivity.class, "isFromGoodsSearch", true);

        // the messages ask for log-in first, through the LOGIN action
        main.findViewById(R.id.ll_message).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        // This intent names only an action. Resolving it through the package manager shows that it
        // lands on LoginActivity.
        assertEquals("android.intent.action.LOGIN", login.getAction());
        assertEquals(LoginActivity.class.getName(), main.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        TestServer.logIn("13900110102", "secret11");
        // After log-in the same click opens the message centre directly.
        main.findViewById(R.id.ll_message).performClick();
        opens(main, MessageCenterActivity.class, null, null);
    }
}
