package com.sytalor.zazx;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.networks.ResultData;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import mallserver.MallServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in mall server for the tests: one for the whole run, the app pointed at it through the
 * zazx.server setting before anything builds the network client.
 */
public final class TestServer {

    private static MallServer server;
    private static Application application;

    private TestServer() {
    }

    public static synchronized MallServer get() {
        if (server == null) {
            server = new MallServer();
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("zazx.server", server.baseUrl());
        }
        // A test that ends right after a ButterKnife click leaves its one-click-a-frame guard shut
        // (the posted runnable that opens it goes with that test's looper): open it again.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // A new test has a new application: the screens that earlier tests left open are still
            // subscribed to the app's event bus and would answer this test's events (a user reload
            // landing after this test's log-in). Start it on a bus of its own, as a new process would.
            if (application != RuntimeEnvironment.getApplication()) {
                application = RuntimeEnvironment.getApplication();
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Registers the mobile on the server (once) and logs it in through the app's own log-in call,
     * as the log-in screen leaves things: LoginManager holds the user and the token travels along.
     */
    public static LoginUser logIn(String mobile, String password) {
        MallServer server = get();
        if (server.user(mobile) == null) {
            server.addUser(mobile, password);
        }
        ResultData<LoginUser> reply = NetworkClient.getInstance().getApiService()
                .login(mobile, password, 2).blockingFirst();
        if (!reply.success()) {
            throw new IllegalStateException(reply.getMsg());
        }
        LoginManager.getInstance().setLoginUser(reply.getData());
        return reply.getData();
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive; fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The next activity started, once one is: looked at until it shows, then taken (taking while
     * a background thread, such as the pay thread, adds it could lose it).
     */
    public static Intent nextStartedActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The latest dialog, once it is one of this type and showing. */
    public static Dialog shownDialog(Class<? extends Dialog> type) {
        idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The view with this id in the list's row at this position, or null while the row doesn't show it. */
    public static View rowView(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView.findViewById(id);
    }

    /** The text of the screen's text view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the text view with this id under the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
