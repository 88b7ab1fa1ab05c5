/*
 * Drives the add-address screen under Robolectric against the test server and checks what the
 * server stores and what the list screen then shows. Each test logs in its own mobile, fills the
 * form by setting EditText text, and saves by clicking the title-bar right button. The region row
 * is filled in one of two ways: from a location reading that the shadowed geocoder resolves to
 * province, city and district, or from the area picker as answered by pickRegion. The after-hook
 * clears the location held on the shared singleton, so the next test opens the form with no
 * region.
 */
package com.sytalor.zazx.address.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.beans.LocationResult;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.area.AreaListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mallserver.Addresses;
import mallserver.MallServer;

import static com.sytalor.zazx.address.manager.AddressManagerTest.marked;
import static com.sytalor.zazx.address.manager.AddressManagerTest.name;
import static com.sytalor.zazx.address.manager.AddressManagerTest.rows;
import static com.sytalor.zazx.address.manager.AddressManagerTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Adding an address: the form, its region from the location or the picker, its refusals, the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressAddTest {

    /** The geocoder of the test device: every place is in 天河区. */
    @Implements(Geocoder.class)
    public static class TianheGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("广州市");
            address.setSubLocality("天河区");
            return Collections.singletonList(address);
        }
    }

    /**
     * The test server, read directly to check what the app saved.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * The location result lives on a process-wide singleton, so the region found in one test would
     * otherwise prefill the form in the next, and the empty-region check in the refusal test would
     * fail.
     */
    @After
    public void forgetLocation() {
        // Location is stopped before the fields are cleared, so clearing them is the last step
        // taken on the result.
        SingletonLock.getInstance().stopLocation();
        LocationResult located = SingletonLock.getInstance().getLocationResult();
        located.setProvince(null);
        located.setCity(null);
        located.setDistrict(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void saveForm(Activity form) {
        // tv_right is the title-bar action that acts as Save on the form.
        form.findViewById(R.id.tv_right).performClick();
    }

    /** Taps the region row and answers the picker with 广东省 广州市 天河区. */
    private static void pickRegion(Activity form) {
        form.findViewById(R.id.ll_area).performClick();
        // getNextStartedActivity consumes the picker intent that the tap started, and
        // receiveResult needs that same intent to deliver the reply.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(AreaListActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("areaResult", new AreaResult("广东省", "广州市", "天河区")));
        // Runs the work posted on the main looper, so tv_select shows the picked region before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = TianheGeocoder.class)
    public void theRegionComesFromTheLocationSavingStoresItAndTheListReloads() {
        // No other test uses this mobile, so this user's address list on the server starts empty.
        String mobile = "13900060101";
        TestServer.logIn(mobile, "secret1");
        // The permission grant, an enabled GPS provider and a last-known location let
        // startLocation get a reading; 23.13 and 113.33 only need to form a valid Location,
        // because the geocoder shadow ignores them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.33);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // startLocation must report that it started; the wait below then runs the looper until
        // geocoding has set the district.
        assertTrue(SingletonLock.getInstance().startLocation(null));
        TestServer.idleUntil(() -> SingletonLock.getInstance().getLocationResult().getDistrict() != null);

        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        // Waits until the list's empty view exists, so the list has loaded before Add is tapped.
        TestServer.idleUntil(() -> list.get().findViewById(R.id.tv_empty) != null);
        list.get().findViewById(R.id.tv_right).performClick();
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());

        // The form is built from the intent the list started, so it runs with the launch extras
        // the app itself sends.
        ActivityController<AddressAddActivity> form = Robolectric.buildActivity(AddressAddActivity.class, add).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The located province, city and district are shown joined by single spaces.
        assertEquals("广东省 广州市 天河区", text(form.get(), R.id.tv_select));
        type(form.get(), R.id.edit_name, "赵六");
        type(form.get(), R.id.edit_mobile, "13800138000");
        type(form.get(), R.id.edit_code, "510000");
        type(form.get(), R.id.edit_detail, "天河路1号");
        saveForm(form.get());
        // The form finishes only after a successful save, so this wait also waits for the server
        // reply.
        TestServer.idleUntil(() -> form.get().isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        Addresses.Address held = server.addresses.of(mobile).get(0);
        assertEquals("赵六", held.name);
        assertEquals("13800138000", held.mobile);
        // The three region fields are concatenated to check all of them in one assertion.
        assertEquals("广东省广州市天河区", held.province + held.city + held.district);
        assertEquals("天河路1号", held.address);
        assertEquals("510000", held.zip);
        assertEquals(1, held.isDefault); // the first address is the default
        // The list reloads once the form has saved, and then shows one row.
        TestServer.idleUntil(() -> rows(list.get()) == 1);
        assertEquals("赵六", name(list.get(), 0));
    }

    @Test
    public void anEmptyNameAWrongMobileOrNoRegionIsRefused() {
        String mobile = "13900060102";
        TestServer.logIn(mobile, "secret1");
        // Built without an intent, and with no location known, because the after-hook cleared it.
        ActivityController<AddressAddActivity> form = Robolectric.buildActivity(AddressAddActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(form.get(), R.id.tv_select)); // no location known
        type(form.get(), R.id.edit_mobile, "13800138000");
        type(form.get(), R.id.edit_detail, "天河路1号");

        // Mobile and detail are filled but the name is empty, so the name refusal comes first.
        saveForm(form.get());
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());

        type(form.get(), R.id.edit_name, "赵六");
        saveForm(form.get());
        // With a name present, the empty region is the next refusal.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        pickRegion(form.get());
        assertEquals("广东省 广州市 天河区", text(form.get(), R.id.tv_select));
        // Ten digits, one short of a mobile number, so this attempt is refused on the mobile.
        type(form.get(), R.id.edit_mobile, "1380013800");
        saveForm(form.get());
        TestServer.idleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.get().isFinishing());
        // None of the three refused saves reached the server.
        assertTrue(server.addresses.of(mobile).isEmpty());
    }

    @Test
    public void aNewDefaultAddressIsTheOnlyDefault() {
        String mobile = "13900060103";
        TestServer.logIn(mobile, "secret1");
        // Two earlier addresses, the first of them the default.
        save("张三", 1);
        save("李四", 0);
        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        TestServer.idleUntil(() -> rows(list.get()) == 2);

        ActivityController<AddressAddActivity> form = Robolectric.buildActivity(AddressAddActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        type(form.get(), R.id.edit_name, "赵六");
        type(form.get(), R.id.edit_mobile, "13800138000");
        type(form.get(), R.id.edit_detail, "天河路1号");
        pickRegion(form.get());
        // iv_select on the form marks the new address as the default before saving.
        form.get().findViewById(R.id.iv_select).performClick();
        saveForm(form.get());
        TestServer.idleUntil(() -> form.get().isFinishing());

        List<Addresses.Address> held = server.addresses.of(mobile);
        // The server clears the earlier default. The new address is last, at index 2, so it
        // follows the insertion order.
        assertEquals(0, held.get(0).isDefault);
        assertEquals(0, held.get(1).isDefault);
        assertEquals(1, held.get(2).isDefault);
        TestServer.idleUntil(() -> rows(list.get()) == 3);
        // The list mirrors the server: only the third row is marked.
        assertFalse(marked(list.get(), 0));
        assertTrue(marked(list.get(), 2));
    }
}
