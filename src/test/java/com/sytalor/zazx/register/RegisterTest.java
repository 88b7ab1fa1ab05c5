/*
 * Tests registration through RegisterActivity against the MallServer from TestServer. sendCode
 * asks for a code and waits for the countdown, fill types the four fields, and the server's
 * lastCode supplies the code that was actually sent. The first test starts from the log-in screen,
 * registers with a recommender and checks the log-in that follows on both the app and server side,
 * with MainScreen counting the Badge event the app posts. The second test runs three refusals in a
 * row on one screen, each leaving server state unchanged.
 */
package com.sytalor.zazx.register;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.model.Badge;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the log-in screen; a wrong code, a registered mobile, differing passwords. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Stands for the main screen, which hears of a log-in through Badge. */
    public static class MainScreen {
        /**
         * Counts Badge events received while registered; the test expects exactly one per
         * registration.
         */
        int badges;

        @Subscribe
        public void onUserLoginEvent(Badge badge) {
            badges++;
        }
    }

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void fill(RegisterActivity screen, String mobile, String code, String password, String again) {
        type(screen, R.id.edit_number, mobile);
        type(screen, R.id.edit_msm_code, code);
        type(screen, R.id.edit_pwd_new, password);
        type(screen, R.id.edit_pwd_second, again);
    }

    /** Asks for the registration code and waits for the countdown on the button. */
    private RegisterActivity sendCode(RegisterActivity screen, String mobile) {
        type(screen, R.id.edit_number, mobile);
        TextView send = screen.findViewById(R.id.tv_sms_code);
        send.performClick();
        // Waits for the button text to switch to the countdown prefix, which happens once the code
        // request has gone through; the button stays disabled while it counts.
        TestServer.idleUntil(() -> send.getText().toString().startsWith("重新获取("));
        assertFalse(send.isEnabled());
        return screen;
    }

    @Test
    public void registeringLogsTheNewUserIn() {
        String mobile = "13900050201";
        server.addUser("13900050200", "secret1");
        MainScreen main = new MainScreen();
        // Registered before the flow and unregistered once the screen finishes, so only events
        // from this registration are counted.
        EventBus.getDefault().register(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // The register link starts RegisterActivity; its intent is reused so the screen is built
        // as the log-in screen launched it.
        Intent started = shadowOf(login).getNextStartedActivity();
        RegisterActivity screen = sendCode(Robolectric.buildActivity(RegisterActivity.class, started).setup().get(), mobile);

        // lastCode reads the code the server sent to this mobile, so the form is filled with the
        // right one.
        fill(screen, mobile, server.lastCode(mobile, 1), "secret9", "secret9");
        type(screen, R.id.edit_mobile_recommend, "13900050200");
        click(screen, R.id.iv_register_protocol); // the agreement starts ticked
        // Unticking the agreement disables the register button; it is ticked again before
        // submitting.
        assertFalse(screen.findViewById(R.id.tv_register).isEnabled());
        click(screen, R.id.iv_register_protocol);
        click(screen, R.id.tv_register);
        TestServer.idleUntil(screen::isFinishing);
        EventBus.getDefault().unregister(main);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing()); // Cell
        // Exactly one Badge event reached the subscriber.
        assertEquals(1, main.badges);
        assertEquals("secret9", server.user(mobile).password);
        // The recommender entered is linked as the very same stored user object.
        assertSame(server.user("13900050200"), server.user(mobile).recommender);
        // The new mobile is remembered as the last log-in number and becomes the logged-in user.
        assertEquals(mobile, PrefsUtils.getInstance().getString("TAG_LAST_LOGIN_USER_NUMBER"));
        assertEquals(mobile, LoginManager.getInstance().getLoginUser().getUser().getMobile());
        // A fresh user-info call through the app's API client answers for the new user.
        ResultData<LoginUser> info = NetworkClient.getInstance().getApiService().getUserInfo().blockingFirst();
        assertEquals(mobile, info.getData().getUser().getMobile()); // the token travels along
    }

    @Test
    public void aWrongCodeARegisteredMobileOrDifferentPasswordsAreRefused() {
        String mobile = "13900050202";
        RegisterActivity screen = sendCode(Robolectric.buildActivity(RegisterActivity.class).setup().get(), mobile);
        String code = server.lastCode(mobile, 1);

        fill(screen, mobile, code, "secret9", "secret8");
        click(screen, R.id.tv_register);
        // Differing passwords are refused without any wait for the server: the toast is checked at
        // once.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // Picks a code certain to differ from the real one: 000000, unless that was the one sent,
        // then 000001.
        fill(screen, mobile, code.equals("000000") ? "000001" : "000000", "secret9", "secret9");
        click(screen, R.id.tv_register);
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code creates no user.
        assertNull(server.user(mobile));

        server.addUser("13900050203", "secret1");
        // Switches to an already registered mobile while keeping the code sent for the other
        // mobile.
        fill(screen, "13900050203", code, "secret9", "secret9");
        click(screen, R.id.tv_register);
        TestServer.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The existing user's password is unchanged and the screen stays open for another try.
        assertEquals("secret1", server.user("13900050203").password);
        assertFalse(screen.isFinishing());
    }
}
