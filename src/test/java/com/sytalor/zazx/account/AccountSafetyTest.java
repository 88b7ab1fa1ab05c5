/*
 * Logs a user in on the test server, opens the account-safety screen, and submits its
 * change-password dialog twice. With a wrong old password, the error toast appears and the server
 * keeps secret1. With the right one, the success toast appears, the server stores secret2, the old
 * password no longer logs in, and the new one does.
 */
package com.sytalor.zazx.account;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The security centre's login password row: old, new and repeated password in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

    private MallServer server;

    @Before
    public void setUp() {
        // get() returns the shared server and resets the ButterKnife click guard and the event bus
        // for this test.
        server = TestServer.get();
    }

    /**
     * Fills the old, new and repeated fields, then taps submit, which sends the change.
     */
    private static void submit(Dialog dialog, String old, String password, String repeat) {
        ((EditText) dialog.findViewById(R.id.edit_old_pwd)).setText(old);
        ((EditText) dialog.findViewById(R.id.edit_new_pwd)).setText(password);
        ((EditText) dialog.findViewById(R.id.edit_new_pwd_second)).setText(repeat);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void theLoginPasswordChangesOnlyWithTheRightOldOneAndTheNewOneLogsIn() {
        String mobile = "13607700101";
        // logIn registers the mobile on the server first if it is unknown.
        TestServer.logIn(mobile, "secret1");
        AccountSafetyActivity activity = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.fl_container).findViewById(R.id.ll_container);

        // Child 2 of the rows container is the login password row; tapping it opens the dialog.
        rows.getChildAt(2).performClick();
        submit(ShadowDialog.getLatestDialog(), "wrong1", "secret2", "secret2");
        // The server's answer comes back asynchronously, so the test waits for the toast carrying
        // it.
        TestServer.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", server.user(mobile).password);

        rows.getChildAt(2).performClick();
        submit(ShadowDialog.getLatestDialog(), "secret1", "secret2", "secret2");
        TestServer.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret2", server.user(mobile).password);
        // The old password is now refused by the log-in call.
        assertFalse(NetworkClient.getInstance().getApiService().login(mobile, "secret1", 2).blockingFirst().success());
        // logIn throws unless the reply succeeds, so this proves the new password works.
        TestServer.logIn(mobile, "secret2");
    }
}
