/*
 * Checks opening an account for a friend. It must take 100 艾苗 from the helper, make the helper the
 * new user's recommender, and post one Frame event on EventBus. It must refuse a balance under
 * 100, a malformed mobile and a mobile already registered. open() seeds and logs in a helper with
 * a given 艾苗 balance; submit() fills both fields and taps register.
 */
package com.sytalor.zazx.person.center;

import android.app.Activity;
import android.widget.EditText;

import com.sytalor.comm.model.Frame;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import mallserver.Assets;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Opening an account for a friend with 100 AiMiao, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class HelpOpenAccountTest {

    private MallServer server;
    /**
     * Counts the Frame events received while this test object is registered on the default
     * EventBus.
     */
    private int frames;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Subscribe
    public void onFrame(Frame frame) {
        frames++;
    }

    private Activity open(String mobile, int aiMiao) {
        server.addUser(mobile, "secret1");
        server.assets.credit(mobile, Assets.AI_MIAO, BigDecimal.valueOf(aiMiao), "test");
        TestServer.logIn(mobile, "secret1");
        return Robolectric.buildActivity(HelpOpenAccountActivity.class).setup().get();
    }

    private static void submit(Activity activity, String mobile, String nickname) {
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edit_nickname)).setText(nickname);
        activity.findViewById(R.id.tv_register).performClick();
    }

    @Test
    public void theFriendsAccountIsOpenedFor100AiMiaoAndMainIsTold() {
        String mobile = "13609900401";
        Activity activity = open(mobile, 250);
        // Registered only around the submit and unregistered in finally, so only this opening's
        // event is counted and the test object does not stay subscribed.
        EventBus.getDefault().register(this);
        try {
            submit(activity, "13609900402", "friend");
            TestServer.idleUntil(() -> "开户成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, frames);
        assertNotNull(server.user("13609900402"));
        assertEquals(server.user(mobile), server.user("13609900402").recommender);
        // 250 − 100 leaves 150.
        assertEquals(0, new BigDecimal(150).compareTo(server.user(mobile).aiMiao));
    }

    @Test
    public void aSmallBalanceOrAWrongMobileIsRefused() {
        Activity poor = open("13609900411", 99);
        submit(poor, "13609900412", "friend");
        // 99 is under 100, so the screen refuses at once; the toast is read without any idling.
        assertEquals("您的艾苗余额不足100，无法代好友开户", ShadowToast.getTextOfLatestToast());

        Activity rich = open("13609900413", 100);
        // Seven digits fail the local mobile check.
        submit(rich, "1360990", "friend");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        TestServer.idleUntil(() -> true);
        // 13609900411 was registered by the first open() in this test, so the server answers that
        // the mobile is taken.
        submit(rich, "13609900411", "friend");
        TestServer.idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refusals opened the friend's account or took anything from the 100 balance.
        assertNull(server.user("13609900412"));
        assertEquals(0, new BigDecimal(100).compareTo(server.user("13609900413").aiMiao));
    }
}
