/*
 * Drives MainActivity under Robolectric against the shared in-process MallServer from TestServer
 * and checks two things it does by itself: on start it reads the server's version and shows an
 * update dialog carrying the release note. Once a user is logged in and a Badge event arrives, it
 * uploads the push registration id to that user's server record. Both checks poll with
 * TestServer.idleUntil because the network replies land asynchronously.
 */
package com.sytalor.zazx.main;

import android.app.Dialog;
import android.widget.TextView;

import com.sytalor.comm.model.Badge;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** Main's duties on start and after log-in: the update check and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void startAsksForTheVersionAndOffersTheUpdate() {
        // The finally block sets the server back to version 1 with an empty note. Later tests that
        // share this server then start from that state.
        server.setVersion(2, 0, "修复若干问题");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Checking for the update-info view as well as a dialog means only a dialog that
            // carries the update note ends the wait.
            TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_update_info) != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.id_tv_update_info)).getText().toString());
        } finally {
            server.setVersion(1, 0, "");
        }
    }

    @Test
    public void logInUploadsTheRegistrationId() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.logIn("13900140301", "secret1");
        EventBus.getDefault().post(new Badge()); // as the log-in screen does
        String id = JPushInterface.getRegistrationID(getApplication());
        // A non-empty id ensures the equality below can only pass on a real upload, not on two
        // empty values.
        assertTrue(!id.isEmpty());
        TestServer.idleUntil(() -> id.equals(server.mine.registrationId("13900140301")));
    }
}
