/*
 * Tests LoginActivity against the test mall server. It covers logging in by password, logging in
 * by SMS code after switching mode, refusal of a wrong password, and whether the
 * android.intent.action.LOGIN action resolves to this activity. The static helpers type into
 * fields nested inside compound views, click and then idle, open the screen and log in, and read
 * the mobile of LoginManager's current user.
 */
package com.sytalor.zazx.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by password or SMS code; the wrong password; the "please log in" action. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Types into the EditText with this id inside the view with the outer id. */
    static void type(LoginActivity screen, int outer, int id, String text) {
        ((EditText) screen.findViewById(outer).findViewById(id)).setText(text);
    }

    /** Clicks, then idles so that the debounced click listeners take the next click. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the log-in screen and clicks 登录 with this mobile and password. */
    public static LoginActivity logInWith(String mobile, String password) {
        // The account and password fields are compound views, so each EditText is found through
        // its outer id: the mobile goes into edit_number, the password into edit_pass.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.edit_account, R.id.edit_number, mobile);
        type(screen, R.id.edit_pwd, R.id.edit_pass, password);
        click(screen, R.id.tv_login);
        return screen;
    }

    static String loggedInMobile() {
        LoginUser user = LoginManager.getInstance().getLoginUser();
        // Returns null when nobody is logged in, so callers can compare it with a mobile directly.
        return user == null ? null : user.getUser().getMobile();
    }

    @Test
    public void aPasswordLogsInAndTheMobileIsPrefilledNextTime() {
        String mobile = "13900050101";
        server.addUser(mobile, "secret1");
        LoginActivity screen = logInWith(mobile, "secret1");
        // Success finishes the screen, so the test waits for that before reading the toast and the
        // stored user.
        TestServer.idleUntil(screen::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, loggedInMobile());
        // The token LoginManager keeps is the one the server holds for this user.
        assertEquals(server.user(mobile).token, LoginManager.getInstance().getToken());
        // A fresh log-in screen fills the account field with the last logged-in mobile.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(mobile, ((TextView) again.findViewById(R.id.edit_account).findViewById(R.id.edit_number)).getText().toString());
    }

    @Test
    public void anSmsCodeLogsInAfterSwitchingMode() {
        String mobile = "13900050102";
        server.addUser(mobile, "secret1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.edit_account, R.id.edit_number, mobile);
        // tv_login_code switches to SMS mode: the SMS code field shows and the password field is
        // gone.
        click(screen, R.id.tv_login_code);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_sms_code).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.edit_pwd).getVisibility());
        click(screen, R.id.tv_pwd_forget); // hidden in code mode: opens nothing
        assertNull(shadowOf(screen).getNextStartedActivity());

        TextView send = screen.findViewById(R.id.edit_sms_code).findViewById(R.id.tv_sms_code);
        send.performClick(); // not debounced
        // Once the server answers, the send button shows a countdown beginning with 重新获取( and is
        // disabled.
        TestServer.idleUntil(() -> send.getText().toString().startsWith("重新获取("));
        assertFalse(send.isEnabled());
        // The SMS code field reuses the edit_number id inside edit_sms_code; the code is the
        // server's last one for this mobile under type 3.
        type(screen, R.id.edit_sms_code, R.id.edit_number, server.lastCode(mobile, 3));
        click(screen, R.id.tv_login);
        TestServer.idleUntil(screen::isFinishing);
        assertEquals(mobile, loggedInMobile());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        String mobile = "13900050103";
        server.addUser(mobile, "secret1");
        LoginActivity screen = logInWith(mobile, "secret2");
        // The toast carries the server's error text; the screen stays open and this mobile is not
        // logged in.
        TestServer.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(mobile.equals(loggedInMobile()));
    }

    @Test
    public void thePleaseLogInActionOpensTheLogInScreen() {
        // Resolving the action through the package manager checks the manifest's intent filter,
        // not any code path in the app.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent("android.intent.action.LOGIN"), 0);
        assertTrue(info != null && LoginActivity.class.getName().equals(info.activityInfo.name));
    }
}
