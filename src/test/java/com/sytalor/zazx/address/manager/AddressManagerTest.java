/*
 * Tests the address list screen and provides the static helpers that the add and edit tests reuse.
 * save creates addresses through the app's own API client and blocks until the server answers.
 * row, rows, name and marked read the RecyclerView, offsetting past its refresh header and one
 * trailing non-data item. The tests cover picking an address when the list is opened from
 * settlement, moving the default mark, and deleting through a confirm dialog.
 */
package com.sytalor.zazx.address.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallserver.Addresses;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list: the user's addresses with the default marked, picking one, default and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Saves an address for the logged-in user through the app's own call, as the add screen does. */
    public static void save(String name, int isDefault) {
        // blockingFirst waits for the first reply, so the address exists before any screen loads.
        // Every address gets the same mobile and region, an empty zip, and a detail built from its
        // name.
        ResultData<Address> reply = NetworkClient.getInstance().getApiService()
                .saveAddress(name, "13800138000", "广东省", "广州市", "天河区", name + "路1号", "", isDefault).blockingFirst();
        // The server's message is used as the failure text.
        assertTrue(reply.getMsg(), reply.success());
    }

    /** The row at a data index of the list (the list's row 0 is its refresh header). */
    public static View row(Activity activity, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        // Adds one to skip the refresh header. The row must already be laid out, otherwise
        // findViewHolderForAdapterPosition returns null.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    public static int rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        // Removes the header and the trailing item from the count: 3 addresses give an item count
        // of 5, so this returns 3.
        return list.getAdapter().getItemCount() - 2;
    }

    public static String name(Activity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.tv_name)).getText().toString();
    }

    public static boolean marked(Activity activity, int index) {
        // A selected iv_select is the row's default mark.
        return row(activity, index).findViewById(R.id.iv_select).isSelected();
    }

    @Test
    public void fromSettlementTheListMarksTheDefaultAndATappedAddressGoesBack() {
        String mobile = "13900060001";
        TestServer.logIn(mobile, "secret1");
        save("张三", 0);
        save("李四", 1);

        // With fromSettlement set, tapping a row returns that address instead of staying on the
        // list.
        Intent intent = new Intent().putExtra("fromSettlement", true);
        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup();
        TestServer.idleUntil(() -> rows(list.get()) == 2);
        assertEquals("张三", name(list.get(), 0));
        // The detail line joins province, city, district and street with no separators.
        assertEquals("广东省广州市天河区张三路1号", ((TextView) row(list.get(), 0).findViewById(R.id.tv_detail)).getText().toString());
        assertFalse(marked(list.get(), 0));
        assertTrue(marked(list.get(), 1));

        row(list.get(), 1).performClick();
        assertTrue(list.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        Address picked = (Address) shadowOf(list.get()).getResultIntent().getSerializableExtra("address");
        // The returned address carries the server id of the second saved address.
        assertEquals(server.addresses.of(mobile).get(1).id, picked.getId());
        assertEquals("李四", picked.getName());
    }

    @Test
    public void theDefaultMarkMakesTheOnlyDefaultAndDeleteAsksThenRemoves() {
        String mobile = "13900060002";
        TestServer.logIn(mobile, "secret1");
        save("张三", 1);
        save("李四", 0);
        save("王五", 0);

        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        TestServer.idleUntil(() -> rows(list.get()) == 3);
        // Tapping the third row's mark makes it the default; the server clears the mark from the
        // other two.
        row(list.get(), 2).findViewById(R.id.iv_select).performClick();
        // The wait is on the server first, then on the list, which updates after the reply.
        TestServer.idleUntil(() -> server.addresses.of(mobile).get(2).isDefault == 1);
        List<Addresses.Address> held = server.addresses.of(mobile);
        assertEquals(0, held.get(0).isDefault);
        assertEquals(0, held.get(1).isDefault);
        TestServer.idleUntil(() -> marked(list.get(), 2));
        assertFalse(marked(list.get(), 0));

        // Delete asks first; the address is removed only after tv_ok in the dialog is tapped.
        row(list.get(), 1).findViewById(R.id.tv_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_ok).performClick();
        TestServer.idleUntil(() -> rows(list.get()) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The remaining rows keep their order.
        assertEquals("张三", name(list.get(), 0));
        assertEquals("王五", name(list.get(), 1));
        held = server.addresses.of(mobile);
        assertEquals(2, held.size());
        assertEquals("王五", held.get(1).name);
        // The default stays on the third address, now at index 1.
        assertEquals(1, held.get(1).isDefault);
    }
}
