/*
 * Drives the Near tab of MainActivity with location permissions granted and a device position set
 * in setUp, against a server that holds the three stores named below. openNearTab clicks the tab
 * and finds the list fragment by its tag. rows reads each store row as its name and distance,
 * names strips the distances, and expectNames polls for an exact order and reports the last
 * mismatch. After each test, forgetLocation stops locating and clears the shared location result.
 * The tests cover sorting and opening a store, narrowing by key, category and city, and the
 * background service moving the point distances are measured from.
 */
package com.sytalor.zazx.main.near;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.beans.LocationResult;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.services.LocationForegroundService;
import com.sytalor.comm.utils.ObjectFileCache;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.area.AreaListActivity;
import com.sytalor.zazx.business.detail.NearBusinessDetailActivity;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Near tab: offline stores near the device, sorted, narrowed by search key, category and city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NearTest {

    private static final String YUEXIU = "艾灸养生馆（越秀店）";
    private static final String TEA = "草本茶餐厅";
    private static final String NANSHAN = "艾草生活馆（南山店）";

    @Before
    public void setUp() {
        // Only the shared server's setup is needed here; its return value is not kept.
        TestServer.get();
        // The device stands on 北京路, a few steps from the 越秀 store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This last known GPS position puts the 越秀 store 56 m away in the assertions below.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(113.2705);
        here.setLatitude(23.1255);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void forgetLocation() {
        // The location result is reached through a singleton, so without this reset the next test
        // would start from this one's city and coordinates.
        SingletonLock.getInstance().stopLocation();
        LocationResult located = SingletonLock.getInstance().getLocationResult();
        located.setCity(null);
        located.setLongitude(0);
        located.setLatitude(0);
    }

    /** Starts the main screen (which starts locating) and opens the Near tab; answers its list. */
    private static NearListFragment openNearTab(Activity main) {
        main.findViewById(R.id.ll_near).performClick();
        // Idling lets the tab transaction finish, so NearFragment and its child list fragment
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof NearFragment) {
                // The list lives in NearFragment's child manager under the tag TAG_FRAGMENT_LIST.
                return (NearListFragment) tab.getChildFragmentManager().findFragmentByTag("TAG_FRAGMENT_LIST");
            }
        }
        throw new AssertionError("no Near tab");
    }

    private static RecyclerView list(NearListFragment near) {
        return (RecyclerView) near.getView().findViewById(R.id.recycleView);
    }

    /** The store rows as "name distance", after the refresh header and the category header. */
    private static String rows(NearListFragment near) {
        RecyclerView list = list(near);
        StringBuilder shown = new StringBuilder();
        // Starting at 2 skips the refresh header and the category header. Stopping one short of
        // the count leaves out the last item.
        for (int i = 2; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : (TextView) row.itemView.findViewById(R.id.tv_title);
            // A row that is not bound yet makes the whole result "", so a poll simply tries again
            // instead of throwing.
            if (title == null) {
                return "";
            }
            TextView distance = (TextView) row.itemView.findViewById(R.id.tv_distance);
            // Rows are joined with " | ", for example "艾灸养生馆（越秀店） 56m | 草本茶餐厅 5.35km".
            shown.append(shown.length() == 0 ? "" : " | ").append(title.getText()).append(' ').append(distance.getText());
        }
        return shown.toString();
    }

    private static String names(NearListFragment near) {
        // The pattern drops a space, digits and dots, and then m or km, so "草本茶餐厅 5.35km" becomes
        // "草本茶餐厅".
        return rows(near).replaceAll(" [0-9.]+k?m", "");
    }

    private static void expectNames(NearListFragment near, String expected) {
        try {
            TestServer.idleUntil(() -> expected.equals(names(near)));
        } catch (AssertionError e) {
            assertEquals(expected, names(near));
        }
    }

    @Test
    public void nearestFirstByFansOrNewestAndAStoreOpensItsPage() {
        TestServer.logIn("13900130101", "secret1");
        // The first user follows store 3, the tea house, so that store has a follower before the
        // second user views the list.
        NetworkClient.getInstance().getApiService().followStore("3").blockingFirst(); // a fan of the tea house
        TestServer.logIn("13900130102", "secret1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearListFragment near = openNearTab(main);

        expectNames(near, YUEXIU + " | " + TEA + " | " + NANSHAN);
        // Distances below a kilometre are shown in whole metres and above it in kilometres with
        // two decimals: 56m, 5.35km, 94.88km.
        assertEquals(YUEXIU + " 56m | " + TEA + " 5.35km | " + NANSHAN + " 94.88km", rows(near));
        TestServer.idleUntil(() -> categories(near).equals("艾灸养生 餐饮美食 全部分类"));
        // The three categories shown are also written to the file cache under the presenter's key.
        assertEquals(3, ((List<?>) ObjectFileCache.loadObject(NearBusinessListPresenter.categoryCacheKey)).size());

        // After tv_sort the followed tea house leads. After tv_join the order becomes 南山, tea
        // house, 越秀.
        near.getView().findViewById(R.id.tv_sort).performClick();
        expectNames(near, TEA + " | " + YUEXIU + " | " + NANSHAN);
        near.getView().findViewById(R.id.tv_join).performClick();
        expectNames(near, NANSHAN + " | " + TEA + " | " + YUEXIU);

        // Position 2 is the first store row after the two headers. After tv_join that is 南山, whose
        // storeId 4 is passed on.
        list(near).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NearBusinessDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("storeId", -1));
    }

    /** The category grid of the list's header. */
    private static RecyclerView grid(NearListFragment near) {
        // The grid is found through ll_near_tab's parent, because the list and the grid share the
        // recycleView id.
        return (RecyclerView) ((View) near.getView().findViewById(R.id.ll_near_tab).getParent()).findViewById(R.id.recycleView);
    }

    private static String categories(NearListFragment near) {
        RecyclerView grid = grid(near);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            // An unbound cell gives "" so the caller's poll retries.
            if (cell == null) {
                return "";
            }
            shown.append(shown.length() == 0 ? "" : " ").append(((TextView) cell.itemView.findViewById(R.id.tv_title)).getText());
        }
        return shown.toString();
    }

    @Test
    public void theSearchKeyACategoryAndThePickedCityNarrowTheList() {
        TestServer.logIn("13900130103", "secret1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NearListFragment near = openNearTab(main);
        expectNames(near, YUEXIU + " | " + TEA + " | " + NANSHAN);

        // the search screen in shop mode hands its key back
        main.findViewById(R.id.iv_search).performClick();
        Intent searching = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), searching.getComponent().getClassName());
        assertFalse(searching.getBooleanExtra("isFromGoodsSearch", false));
        // The search activity is built from the exact intent Main started, so it runs with
        // isFromGoodsSearch false.
        Activity search = Robolectric.buildActivity(SearchActivity.class, searching).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("茶");
        search.findViewById(R.id.tv_search).performClick();
        // receiveResult delivers the search screen's result code and intent to Main as
        // onActivityResult, and Main passes the key on to the list.
        shadowOf(main).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Only the tea house matches the key 茶.
        expectNames(near, TEA);

        // a category clears the key
        TestServer.idleUntil(() -> categories(near).startsWith("艾灸养生"));
        grid(near).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Both 艾灸养生 stores come back, which the key 茶 alone would have excluded, showing the
        // category replaced the key.
        expectNames(near, YUEXIU + " | " + NANSHAN);

        // the city from the area picker
        main.findViewById(R.id.tv_city).performClick();
        Intent picking = shadowOf(main).getNextStartedActivity();
        assertEquals(AreaListActivity.class.getName(), picking.getComponent().getClassName());
        assertEquals(true, picking.getBooleanExtra("fromNearSelect", false));
        // The picker returns 深圳市 as the city, leaving only 南山 in the chosen category, and the city
        // label follows.
        shadowOf(main).receiveResult(picking, Activity.RESULT_OK,
                new Intent().putExtra("areaResult", new AreaResult("广东省", "深圳市", null)));
        expectNames(near, NANSHAN);
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void inTheBackgroundTheServiceLocatesAndTheListMeasuresFromTheNewPlace() {
        TestServer.logIn("13900130104", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NearListFragment near = openNearTab(controller.get());
        expectNames(near, YUEXIU + " | " + TEA + " | " + NANSHAN);

        controller.pause();
        // Pausing Main starts LocationForegroundService, which is read from the application's
        // queue of started services.
        Intent locating = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationForegroundService.class.getName(), locating.getComponent().getClassName());
        // The service is created and sent a start command, so it is locating when the simulated
        // position arrives.
        Robolectric.buildService(LocationForegroundService.class, locating).create().startCommand(0, 1);
        Location nanshan = new Location(LocationManager.GPS_PROVIDER); // the device moves to 南山
        nanshan.setLongitude(113.9450);
        nanshan.setLatitude(22.5410);
        nanshan.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(nanshan);
        shadowOf(Looper.getMainLooper()).idle();
        // The service has written the new longitude into the shared location result.
        assertEquals(113.9450, SingletonLock.getInstance().getLocationResult().getLongitude(), 1e-9);
        controller.resume();
        // Resuming Main stops the service again.
        assertEquals(LocationForegroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        near.getView().findViewById(R.id.tv_join).performClick();
        // tv_join reloads the list after the move.
        expectNames(near, NANSHAN + " | " + TEA + " | " + YUEXIU);
        // Nearest first, measured from 南山, now puts 南山 first.
        near.getView().findViewById(R.id.tv_nearest).performClick(); // back to nearest first, now from 南山
        expectNames(near, NANSHAN + " | " + TEA + " | " + YUEXIU);
        // 151m, against 94.88km before, shows distances are now measured from the simulated
        // position, not the one from setUp.
        assertTrue(rows(near).startsWith(NANSHAN + " 151m | "));
    }
}
