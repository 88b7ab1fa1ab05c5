/*
 * Exercises MainActivity's tab shell against the shared MallServer. shownTab finds the single
 * visible fragment in the main container, and start builds the activity and waits until some tab
 * has appeared. The tests check that while logged out only the mall shows and every other tab
 * starts LoginActivity, and that recreation leaves one tab. They also check that the stored user
 * is refreshed from the server on start and on a Frame event, and that two back presses inside the
 * window exit. setUp logs out before each test so each one begins with no user.
 */
package com.sytalor.zazx.main;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.model.Frame;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.home.HomeFragment;
import com.sytalor.zazx.login.LoginActivity;
import com.sytalor.zazx.main.car.CarFragment;
import com.sytalor.zazx.main.mall.MallFragment;
import com.sytalor.zazx.main.mine.MineFragment;
import com.sytalor.zazx.main.near.NearFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.security.Permission;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main shell: its tabs and the log-in they ask for, the user's refresh, the events and the exit
 * (the update check and the push id after log-in: MainStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // LoginManager is reached statically, so without this a user logged in by an earlier test
        // would still count and the locked tabs would open.
        LoginManager.getInstance().logout();
    }

    /** The class of the tab fragment shown. */
    static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_container count. The assertion fails as soon as a second
            // visible one is found, which is how the recreation test catches Home shown over the
            // mall.
            if (f.getId() == R.id.fl_container && f.isVisible()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first tab is attached asynchronously, so callers only get the activity once a tab is
        // visible.
        TestServer.idleUntil(() -> shownTab(main) != null);
        return main;
    }

    @Test
    public void mallShowsFirstAndTheOtherTabsOpenOnlyWhenSomeoneIsLoggedIn() {
        MainActivity main = start();
        assertEquals(MallFragment.class, shownTab(main));

        int[] tabs = {R.id.ll_home, R.id.ll_near, R.id.ll_car, R.id.ll_mine};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // getNextStartedActivity removes the intent it returns, so each turn checks the start
            // made by its own click; the mall stays shown because no tab switch happens without a
            // user.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MallFragment.class, shownTab(main));
        }

        TestServer.logIn("13900110001", "secret11");
        Class<?>[] opened = {HomeFragment.class, NearFragment.class, CarFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> tab = opened[i];
            // The loop value is copied into a local because the lambda can only capture an
            // effectively final variable.
            TestServer.idleUntil(() -> shownTab(main) == tab);
        }
        main.findViewById(R.id.ll_mall).performClick();
        TestServer.idleUntil(() -> shownTab(main) == MallFragment.class);
    }

    /** Turned (recreated) while Home shows, the main screen shows one tab, not Home over the mall. */
    @Test
    public void afterTheScreenIsRecreatedOnlyOneTabShows() {
        // Logging in before the activity is built lets the first click on Home open it.
        TestServer.logIn("13900110001", "secret11");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_home).performClick();
        TestServer.idleUntil(() -> shownTab(main) == HomeFragment.class);

        controller.recreate();
        // After recreate the controller holds a new activity, so controller.get() is read inside
        // each poll. Expecting Mall alone, with shownTab's single-tab assertion, rejects a
        // restored Home left on top of it.
        TestServer.idleUntil(() -> shownTab(controller.get()) == MallFragment.class);
    }

    @Test
    public void mainRefreshesTheUserOnStartAndWhenTheUserChanged() {
        String mobile = "13900110003";
        String token = TestServer.logIn(mobile, "secret11").getToken();
        // The server's copy is changed after log-in, so the nickname and balance seen later can
        // only come from the reload Main does on start, not from the log-in reply.
        server.user(mobile).nickName = "新的昵称";
        server.user(mobile).aiCao = new BigDecimal("12.5");
        MainActivity main = start();
        TestServer.idleUntil(() -> "新的昵称".equals(LoginManager.getInstance().getLoginUser().getUser().getNickName()));
        assertEquals(token, LoginManager.getInstance().getToken());
        main.findViewById(R.id.ll_mine).performClick();
        TestServer.idleUntil(() -> shownTab(main) == MineFragment.class);
        TextView aiCao = (TextView) main.findViewById(R.id.tv_balance_cook);
        // The balance set as 12.5 is shown with two decimals, as 12.50.
        TestServer.idleUntil(() -> "12.50".equals(aiCao.getText().toString()));

        // the user changed: Main reads the user again
        server.user(mobile).nickName = "改过的昵称";
        // Posting a Frame event is what makes Main read the user again.
        EventBus.getDefault().post(new Frame());
        TestServer.idleUntil(() -> "改过的昵称".equals(LoginManager.getInstance().getLoginUser().getUser().getNickName()));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsLeaves() throws InterruptedException {
        MainActivity main = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows a toast that names the app.
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // Sleeping 1600 ms goes past the 1.5 s window, so the second press counts as a new first
        // press and only asks again. The third press follows at once, inside the window.
        Thread.sleep(1600);
        main.dispatchKeyEvent(back); // too late: asks again
        SecurityManager before = System.getSecurityManager();
        // Every permission check is allowed so the test run itself goes on; only an exit is turned
        // into a SecurityException carrying its status. The finally block restores the earlier
        // manager.
        System.setSecurityManager(new SecurityManager() { // stops the exit the second press makes
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("stayed");
        } catch (SecurityException exit) {
            // Status 0 shows the second press ends the process with a normal exit.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
