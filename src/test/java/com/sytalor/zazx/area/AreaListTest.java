/*
 * Tests the area picker, in which each level (province, city, district) is its own
 * AreaListActivity started by the level above. pick opens one level, checks its title and names,
 * and taps one name; the next level is built from the intent that tap started. Results are then
 * passed back deepest first with answer, and the province level's result is read last. With
 * fromNearSelect the walk stops at the city level and the district comes back null.
 */
package com.sytalor.zazx.area;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sytalor.comm.beans.AreaResult;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area picker: a level per screen from area/list, the pick handed back up the levels. */
@RunWith(RobolectricTestRunner.class)
public class AreaListTest {

    @Before
    public void setUp() {
        // Only starts the test server, which serves the area lists.
        TestServer.get();
    }

    /** Opens a level, waits for its areas, checks them and the title, and taps the named one. */
    private static Activity pick(Intent intent, String title, String names, String name) {
        Activity level = Robolectric.buildActivity(AreaListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) level.findViewById(R.id.recycleView);
        // More than the header and trailing item means at least one area has loaded.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 2);
        assertEquals(title, ((TextView) level.findViewById(R.id.tv_title)).getText().toString());
        StringBuilder shown = new StringBuilder();
        int tap = -1;
        // Runs from 1 to count minus 2, skipping the refresh header and the trailing item.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            String area = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item)).getText().toString();
            shown.append(shown.length() == 0 ? "" : " ").append(area);
            // Keeps the matching index; it stays -1 if the name is not listed, and the tap below
            // then has no row.
            tap = area.equals(name) ? i : tap;
        }
        assertEquals(names, shown.toString());
        list.findViewHolderForAdapterPosition(tap).itemView.performClick();
        return level;
    }

    /** Hands a finished level's result to the level that started it. */
    private static void answer(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Consumes the parent's started intent and replays the child's result code and intent as
        // the reply to it.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivity(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static AreaResult result(Activity level) {
        assertTrue(level.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        return (AreaResult) shadowOf(level).getResultIntent().getSerializableExtra("areaResult");
    }

    @Test
    public void provinceCityAndDistrictAreReturned() {
        Activity provinces = pick(new Intent(), "省份", "广东省 北京市", "广东省");
        // peek leaves the started intent queued, so answer can later consume it as the request
        // that the result answers.
        Activity cities = pick(shadowOf(provinces).peekNextStartedActivity(), "城市", "广州市 深圳市", "广州市");
        Activity districts = pick(shadowOf(cities).peekNextStartedActivity(), "区县", "天河区 越秀区", "越秀区");
        // Deepest level first: a level finishes only after its child's result reaches it.
        answer(cities, districts);
        answer(provinces, cities);
        AreaResult picked = result(provinces);
        assertEquals("广东省 广州市 越秀区", picked.getProvince() + " " + picked.getCity() + " " + picked.getDistrict());
    }

    @Test
    public void fromNearSelectACityIsReturned() {
        Activity provinces = pick(new Intent().putExtra("fromNearSelect", true), "省份", "广东省 北京市", "北京市");
        // This province lists a single city with the same name.
        Activity cities = pick(shadowOf(provinces).peekNextStartedActivity(), "城市", "北京市", "北京市");
        answer(provinces, cities);
        AreaResult picked = result(provinces);
        // The city level finishes directly under fromNearSelect, so the district is null.
        assertEquals("北京市 北京市 null", picked.getProvince() + " " + picked.getCity() + " " + picked.getDistrict());
    }
}
