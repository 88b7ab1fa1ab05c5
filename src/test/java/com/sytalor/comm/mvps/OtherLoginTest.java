/*
 * Checks the "logged in elsewhere" path from start to end. A second log-in with the same account
 * replaces the token on the server. The next request made with the old token fails with code 804,
 * and a screen shows OtherLoginDialog for it. Confirming the dialog clears the stored user and
 * token and finishes every screen registered on the event bus, not only the one that showed the
 * dialog.
 */
package com.sytalor.comm.mvps;

import android.app.Dialog;
import android.content.Intent;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.R;
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.dialogs.OtherLoginDialog;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.networks.ResultTransformer;
import com.sytalor.zazx.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logged in on another device: the replaced token gets 804, the dialog logs out and the listening screens close. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    /**
     * Registering on the event bus is what lets a screen receive the close that the dialog sends
     * out.
     */
    private static BaseActivity listeningScreen() {
        BaseActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "other/about")).setup().get();
        screen.registerEventBus();
        return screen;
    }

    @Test
    public void replacedTokenGets804AndTheDialogLogsOutAndClosesTheScreens() throws IOException {
        String mobile = "13700000306";
        // This first log-in's token is stored in the app and used by the request made later.
        TestServer.logIn(mobile, "pw0306");
        BaseActivity first = listeningScreen();
        BaseActivity second = listeningScreen();

        // the same account logs in on another phone
        try (Response other = new OkHttpClient().newCall(new Request.Builder()
                .url(TestServer.get().baseUrl() + "account/user_login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", "pw0306").add("type", "2").build())
                .build()).execute()) {
            // This raw request does not go through the app, so the app keeps the old token while
            // the server now holds a new one.
            assertTrue(other.body().string().contains("\"ok\":true"));
        }

        final String[] failure = new String[1];
        // getUserInfo goes out with the replaced token.
        NetworkClient.getInstance().getApiService().getUserInfo()
                .compose(ResultTransformer.<LoginUser>resultTransformer())
                .subscribe(new ResultObserver<LoginUser>(second.getCompositeDisposable()) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        failure[0] = code + " " + msg;
                        // This mirrors what a screen does with a failure code, such as
                        // onSendStoreCommentError in the store comment screen.
                        second.showOtherLoginDialog(code);
                    }

                    @Override
                    protected void onSuccess(LoginUser user) {
                        failure[0] = "success";
                    }
                });
        TestServer.idleUntil(() -> failure[0] != null);
        // The expected text is the code and the server's message joined by one space.
        assertEquals("804 您的账号已在其他设备登录", failure[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OtherLoginDialog && dialog.isShowing());
        // Showing the dialog closes nothing by itself; the screens close only after the user
        // confirms.
        assertFalse(first.isFinishing());

        dialog.findViewById(R.id.tv_submit).performClick();
        // Both screens close, including the first one, which never made the request.
        TestServer.idleUntil(() -> first.isFinishing() && second.isFinishing());
        assertNull(LoginManager.getInstance().getLoginUser());
        // After logout the token reads as an empty string, not null.
        assertEquals("", LoginManager.getInstance().getToken());
    }
}
