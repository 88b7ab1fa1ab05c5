/*
 * Tests SettingActivity against TestServer. click idles the main looper before each tap and
 * returns whatever the tap started. The first test seeds Glide's photo cache and checks the size
 * shown before and after clearing, plus the help, about and version rows. The second logs in and
 * opens the Mine tab of MainActivity, logs out from settings, then follows the returned intent
 * back into MainActivity and on to the log-in screen.
 */
package com.sytalor.zazx.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sytalor.comm.LoginManager;
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.help.HelpCenterActivity;
import com.sytalor.zazx.login.LoginActivity;
import com.sytalor.zazx.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Settings: cache, help, about, version; log-out back to the Mall tab and the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static Intent click(android.app.Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(id).performClick();
        // Returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cacheHelpAboutAndVersion() throws Exception {
        TestServer.logIn("13900140201", "secret1");
        File cache = Glide.getPhotoCacheDir(getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.0"))) {
            // 1536 bytes is the size expected as 1.50KB: 1536 / 1024 = 1.5.
            out.write(new byte[1536]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.idleUntil(() -> text(settings, R.id.tv_cache_size).equals("1.50KB"));
        assertEquals("1.0", text(settings, R.id.tv_version_code));

        assertEquals(HelpCenterActivity.class.getName(), click(settings, R.id.tv_help_center).getComponent().getClassName());
        Intent about = click(settings, R.id.tv_about_me);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // About opens the shared web view with the relative about path as its url extra.
        assertEquals("other/about", about.getStringExtra("url"));

        click(settings, R.id.ll_clear_cache);
        // Confirms with the dialog's right button; the cache then reads 0.0KB.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TestServer.idleUntil(() -> text(settings, R.id.tv_cache_size).equals("0.0KB"));
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheLogInEverywhere() {
        // The user starts with 5 aiCao, which the Mine tab shows as 5.00.
        server.addUser("13900140202", "secret1").aiCao = new BigDecimal("5");
        TestServer.logIn("13900140202", "secret1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_mine).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.tv_balance_cook) != null
                && text(main, R.id.tv_balance_cook).equals("5.00"));
        // Drains every start so far, so the checks after log-out see only the starts that log-out
        // caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's permission requests
        }

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LinearLayout container = (LinearLayout) settings.findViewById(R.id.ll_container);
        // The last child of the settings container is the log-out row.
        container.getChildAt(container.getChildCount() - 1).performClick();
        TestServer.idleUntil(settings::isFinishing);

        // The server no longer holds a token for the user, and the app holds no logged-in user.
        assertNull(server.user("13900140202").token);
        assertNull(LoginManager.getInstance().getLoginUser());
        assertEquals("0.00", text(main, R.id.tv_balance_cook)); // Chip reached Main
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Delivers the returned intent to the live MainActivity as a return to it would; it
        // answers by starting log-in and, after 100 ms, having the Mall tab selected.
        controller.newIntent(back);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.findViewById(R.id.tv_mall).isSelected());

        // With no one logged in, Mine sends the user to log-in again.
        main.findViewById(R.id.ll_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
