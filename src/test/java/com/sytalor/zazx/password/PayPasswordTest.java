/*
 * Reaches the pay password screen through the security centre's row, which starts
 * SettingPayPasswordActivity when the user has no pay password and UpdatePayPasswordActivity when
 * they have one. The pages inside fl_container are driven through an SMS code, six digits typed
 * twice and a submit, and the server's stored password is then checked. type() sets the digits and
 * then idles past the screen's delay; next() clicks and then runs everything the click posted.
 * Which screen the row starts depends on the logged-in user's isSetPayPassword, so the first test
 * checks the row again after setting a password.
 */
package com.sytalor.zazx.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.account.AccountSafetyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay password: set with an SMS code and six digits twice, or changed from the old one. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The security centre's pay password row, and the screen it starts. */
    private static Intent payPasswordRow() {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        ((LinearLayout) safety.findViewById(R.id.fl_container).findViewById(R.id.ll_container)).getChildAt(3).performClick();
        // The pay password entry is the fourth child (index 3) of the security list's container.
        return shadowOf(safety).getNextStartedActivity();
    }

    /** Types six digits; the screen takes them after its 100 ms pause. */
    private static void type(View page, String digits) {
        ((EditText) page.findViewById(R.id.edit_password)).setText(digits);
        // 150 ms is past the screen's 100 ms pause, so the typed digits have been handled before
        // any check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static void next(View page) {
        page.findViewById(R.id.tv_next).performClick();
        // Runs the work posted by the click, so a toast or a page change is visible to the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void withoutOneItIsSetAfterTheSmsCodeAndTheRepeatMustMatch() {
        String mobile = "13607700201";
        TestServer.logIn(mobile, "secret1");
        Intent setting = payPasswordRow();
        assertEquals(SettingPayPasswordActivity.class.getName(), setting.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SettingPayPasswordActivity.class, setting).setup().get();
        View page = activity.findViewById(R.id.fl_container);

        page.findViewById(R.id.tv_send_sms).performClick();
        // Once the code is sent, the field is filled with the last code the server recorded for
        // this mobile with argument 3.
        TestServer.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.edit_sms)).setText(server.lastCode(mobile, 3));
        next(page);
        // The password field appears only after the SMS code is accepted.
        TestServer.idleUntil(() -> page.findViewById(R.id.edit_password).getVisibility() == View.VISIBLE);

        type(page, "123456");
        assertEquals("请再次输入6位支付密码", title(page));
        type(page, "654321");
        next(page);
        // When the two entries differ, a toast is shown, the page returns to the first prompt and
        // nothing is saved on the server.
        assertEquals("两次新密码输入不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置6位支付密码", title(page));
        assertNull(server.user(mobile).payPassword);

        type(page, "123456");
        type(page, "123456");
        next(page);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", server.user(mobile).payPassword);
        // The logged-in user on the device is updated too, so the same row now starts the update
        // screen.
        assertTrue(LoginManager.getInstance().getLoginUser().getUser().isSetPayPassword());
        assertEquals(UpdatePayPasswordActivity.class.getName(), payPasswordRow().getComponent().getClassName());
    }

    @Test
    public void withOneItChangesFromTheOldOneAndForgotLeadsToSettingItAnew() {
        String mobile = "13607700202";
        // The user has a pay password before logging in, so the row below starts
        // UpdatePayPasswordActivity.
        server.addUser(mobile, "secret1").payPassword = "111111";
        TestServer.logIn(mobile, "secret1");
        Intent update = payPasswordRow();
        Activity activity = Robolectric.buildActivity(UpdatePayPasswordActivity.class, update).setup().get();
        View page = activity.findViewById(R.id.fl_container);

        // The old password comes first, then the new one twice, each step confirmed with next.
        type(page, "111111");
        next(page);
        type(page, "222222");
        type(page, "222222");
        next(page);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("222222", server.user(mobile).payPassword);

        // A new instance is built from the same intent to reach the forgot link.
        Activity again = Robolectric.buildActivity(UpdatePayPasswordActivity.class, update).setup().get();
        again.findViewById(R.id.fl_container).findViewById(R.id.tv_pwd_forget).performClick();
        // lets the click debouncer (one for all views) take clicks again before the next test
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingPayPasswordActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Forgot opens the setting screen and finishes this one.
        assertTrue(again.isFinishing());
    }
}
