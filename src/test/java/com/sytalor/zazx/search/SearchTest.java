/*
 * Tests SearchActivity in its goods and shop modes against TestServer. search opens the screen,
 * with isFromGoodsSearch set for goods, and waits for that mode's hot keys. shown splits the
 * screen's texts into hot keys and records at the two section headers, and submit searches a key,
 * captures what it opened and returns to the screen. The goods test follows a search into the
 * goods list, checks the ten-record limit and its order, and sees the key rise among the hot keys.
 * The shop test hands a tapped key back as a result.
 */
package com.sytalor.zazx.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static com.sytalor.zazx.splash.StartTest.tap;
import static com.sytalor.zazx.splash.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot keys, the last ten searches of each type, a goods search and a shop search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static ActivityController<SearchActivity> search(boolean goods) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (goods) {
            intent.putExtra("isFromGoodsSearch", true);
        }
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // Waits for a hot key of the requested mode to appear, so later reads see loaded hot keys.
        TestServer.idleUntil(() -> shown(search, false).contains(goods ? "养生茶" : "茶餐厅"));
        return search;
    }

    /** The hot keys, or the records, the screen shows. */
    private static List<String> shown(ActivityController<SearchActivity> search, boolean records) {
        List<String> texts = texts(search.get());
        int split = texts.indexOf("搜索记录");
        // Hot keys sit between the hot-search header and the records header; records run from
        // after the records header to the end.
        return records ? texts.subList(split + 1, texts.size()) : texts.subList(texts.indexOf("热门搜索") + 1, split);
    }

    /** Types the key, searches, and comes back to the search screen; answers what the search opened. */
    private static Intent submit(ActivityController<SearchActivity> search, String key) {
        ((EditText) search.get().findViewById(R.id.edit_search)).setText(key);
        search.get().findViewById(R.id.tv_search).performClick();
        Intent opened = shadowOf(search.get()).getNextStartedActivity();
        // Returns to the screen the way a user coming back would, then lets queued main-thread
        // work run before the next read.
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void aGoodsSearchListsTheGoodsHotKeysFollowTheSearchesAndTheLastTenStay() {
        ActivityController<SearchActivity> search = search(true);
        assertTrue(shown(search, false).containsAll(Arrays.asList("艾条", "足浴")));

        Intent opened = submit(search, "红枣");
        assertEquals(GoodsCLassListActivity.class.getName(), opened.getComponent().getClassName());
        // A goods search opens the goods list, titled as a search over all goods.
        assertEquals("搜索全部商品", opened.getStringExtra("title"));
        Activity list = Robolectric.buildActivity(GoodsCLassListActivity.class, opened).setup().get();
        TestServer.idleUntil(() -> texts(list).contains("艾草红枣茶"));
        // The list holds only goods matching the key: one matching item appears and a non-matching
        // one does not.
        assertFalse(texts(list).contains("陈年艾条"));

        // the last ten searches, newest first; a record tapped is searched again and goes back on top
        for (int i = 1; i <= 9; i++) {
            // Nine more searches bring the records to ten: 键9 down to 键1, then 红枣.
            submit(search, "键" + i);
        }
        // Tapping the oldest record searches it again; the resume and idle below let the record
        // list redraw.
        tap(search.get(), "红枣");
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        submit(search, "键10");
        // Trace: after the tap the records are 红枣, 键9…键1; 键10 goes on top and pushes 键1, now
        // eleventh, off the end.
        assertEquals(Arrays.asList("键10", "红枣", "键9", "键8", "键7", "键6", "键5", "键4", "键3", "键2"), shown(search, true));

        // the searched name is now a hot key, ahead of those nobody searched
        List<String> hot = shown(search(true), false);
        assertTrue(hot.contains("红枣") && hot.indexOf("红枣") < hot.indexOf("养生茶"));
    }

    @Test
    public void aShopSearchHandsTheKeyBackToTheNearTabWithItsOwnRecords() {
        ActivityController<SearchActivity> search = search(false);
        assertTrue(shown(search, false).contains("艾灸"));
        assertFalse(shown(search, true).contains("红枣")); // goods searches are kept apart

        tap(search.get(), "茶餐厅");
        // Tapping a shop hot key opens no list; the screen finishes with RESULT_OK and the key
        // under TAG_SEARCH_TO_NEAR.
        assertTrue(search.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search.get()).getResultCode());
        assertEquals("茶餐厅", shadowOf(search.get()).getResultIntent().getStringExtra("TAG_SEARCH_TO_NEAR"));
        search.pause();
        // After the finished screen is paused, a new shop screen shows the tapped key as its only
        // record.
        assertEquals(Arrays.asList("茶餐厅"), shown(search(false), true));
    }
}
