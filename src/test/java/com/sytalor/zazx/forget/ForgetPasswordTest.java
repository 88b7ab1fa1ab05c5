/*
 * Tests a password reset started from the log-in screen. A user is added with an old password, and
 * the forgot link opens ForgetPasswordActivity. The test requests an SMS code, types the code the
 * server issued plus a new password twice, and submits. It expects a success toast, both screens
 * finishing, and a logged-in user with that mobile. Logging in again must then refuse the old
 * password and accept the new one.
 */
package com.sytalor.zazx.forget;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.login.LoginActivity;
import com.sytalor.zazx.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

import static com.sytalor.zazx.login.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting the log-in password from the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Sets the text of an EditText on the reset screen by view id.
     */
    private static void type(ForgetPasswordActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void afterAResetTheOldPasswordIsRefusedAndTheNewOneLogsIn() {
        String mobile = "13900050301";
        // The account exists before the reset, holding only the old password.
        server.addUser(mobile, "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_pwd_forget);
        Intent started = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, started).setup().get();

        type(screen, R.id.edit_number, mobile);
        TextView send = screen.findViewById(R.id.tv_sms_code);
        send.performClick();
        // The send button shows a countdown once the code request is accepted, so the code can be
        // read next.
        TestServer.idleUntil(() -> send.getText().toString().startsWith("重新获取("));
        // Reads the code the server last issued to this number.
        type(screen, R.id.edit_msm_code, server.lastCode(mobile, 2));
        type(screen, R.id.edit_pwd_new, "new222");
        type(screen, R.id.edit_pwd_second, "new222");
        click(screen, R.id.tv_submit);
        TestServer.idleUntil(screen::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        // The log-in screen that opened the reset is closed along with it.
        assertTrue(login.isFinishing()); // Cell
        // A successful reset also leaves this mobile logged in.
        assertEquals(mobile, LoginManager.getInstance().getLoginUser().getUser().getMobile());

        LoginActivity old = LoginTest.logInWith(mobile, "old111");
        TestServer.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in keeps its screen open.
        assertFalse(old.isFinishing());
        LoginActivity fresh = LoginTest.logInWith(mobile, "new222");
        TestServer.idleUntil(fresh::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
