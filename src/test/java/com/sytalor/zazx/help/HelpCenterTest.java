/*
 * Checks the help centre against the shared test mall server. A logged-in user opens
 * HelpCenterActivity, and the test waits for the article list to load and reads the two titles. It
 * then taps the second row and checks the WebViewActivity intent it starts. Last, it fetches that
 * page path over HTTP from the same server to confirm the article's HTML.
 */
package com.sytalor.zazx.help;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import mallserver.MallServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre: the articles, one opening its page. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycleView);
    }

    /**
     * Adapter positions are the data index plus one, because position 0 is the refresh header, so
     * index 1 reads position 2; the holder exists only for a row that has been laid out.
     */
    private static TextView row(Activity activity, int index) {
        return (TextView) list(activity).findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.tv_title);
    }

    @Test
    public void articlesAreListedAndOneOpensItsPage() throws IOException {
        TestServer.logIn("13900010101", "secret1");
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // More than two items means that at least one article has arrived besides the header and
        // footer; the exact count is asserted next.
        TestServer.idleUntil(() -> list(activity).getAdapter().getItemCount() > 2);

        assertEquals(4, list(activity).getAdapter().getItemCount()); // refresh header, 2 articles, footer
        assertEquals("如何注册账号", row(activity, 0).getText().toString());
        assertEquals("如何找回密码", row(activity, 1).getText().toString());

        ((View) row(activity, 1).getParent()).performClick();
        // The click on the row's parent starts the web page, read here as the next started intent.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extra is a relative path; the request below fetches it under the server's "h5/"
        // prefix to check the page content.
        assertEquals("users/helpdetail?id=2", page.getStringExtra("url"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "h5/users/helpdetail?id=2").build()).execute()) {
            String html = response.body().string();
            // The HTML is passed as the assertion message, so a failure shows the page actually
            // served.
            assertTrue(html, html.contains("<title>如何找回密码</title>") && html.contains("验证手机号后设置新密码"));
        }
    }
}
