/*
 * Opens the edit form from a list row's edit button and checks that it is prefilled from the
 * stored address. It then changes the name, the phone and the region (through a direct picker
 * reply), saves, and checks the server record and the reloaded list. The form here uses edit_phone
 * where the add form uses edit_mobile; both end up in the server's mobile field.
 */
package com.sytalor.zazx.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.beans.AreaResult;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.address.manager.AddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mallserver.Addresses;
import mallserver.MallServer;

import static com.sytalor.zazx.address.manager.AddressManagerTest.name;
import static com.sytalor.zazx.address.manager.AddressManagerTest.row;
import static com.sytalor.zazx.address.manager.AddressManagerTest.rows;
import static com.sytalor.zazx.address.manager.AddressManagerTest.save;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing an address from its row: the form holds it, saving updates it and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditTest {

    @Test
    public void aRowsEditOpensTheAddressAndSavingUpdatesIt() {
        MallServer server = TestServer.get();
        String mobile = "13900060201";
        TestServer.logIn(mobile, "secret1");
        // Saved as not default; it is the user's only address.
        save("张三", 0);
        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        // Waits until the list has loaded the one address before tapping its edit button.
        TestServer.idleUntil(() -> rows(list.get()) == 1);

        row(list.get(), 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), edit.getComponent().getClassName());
        ActivityController<AddressEditActivity> form = Robolectric.buildActivity(AddressEditActivity.class, edit).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity f = form.get();
        assertEquals("张三", ((EditText) f.findViewById(R.id.edit_name)).getText().toString());
        // The stored region is shown joined by spaces.
        assertEquals("广东省 广州市 天河区", ((TextView) f.findViewById(R.id.tv_select)).getText().toString());

        ((EditText) f.findViewById(R.id.edit_name)).setText("张三丰");
        ((EditText) f.findViewById(R.id.edit_phone)).setText("13700137000");
        f.findViewById(R.id.ll_area).performClick();
        // Answers the picker with the intent the region tap started. Unlike pickRegion, the looper
        // is not idled before Save is tapped.
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("areaResult", new AreaResult("广东省", "深圳市", "南山区")));
        f.findViewById(R.id.tv_right).performClick();
        // The form finishes only after the update succeeds.
        TestServer.idleUntil(f::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        Addresses.Address held = server.addresses.of(mobile).get(0);
        assertEquals("张三丰", held.name);
        assertEquals("13700137000", held.mobile);
        assertEquals("深圳市南山区", held.city + held.district);
        // Expected 1 although the address was saved with 0: as in the add test, the user's only
        // address is the default.
        assertEquals(1, held.isDefault);
        // The list reloads after the edit, so the wait is on the row's new name.
        TestServer.idleUntil(() -> "张三丰".equals(name(list.get(), 0)));
    }
}
