/*
 * Runs WebViewActivity under Robolectric against the shared test server. start builds the activity
 * with a single intent extra and drains the main looper. webView takes the platform WebView out of
 * the X5 wrapper, and title fetches a page over HTTP to read its title. Together the tests check
 * how a path becomes a server address, the title bar, how links are routed, back through the
 * history, banner addresses, and the script bridge with its share.
 */
package com.sytalor.comm.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.fragments.AndroidJavaScript;
import com.sytalor.comm.views.x5core.X5WebView;
import com.sytalor.zazx.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mallserver.MallServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen: the server's H5 page by path or a banner address, its title, history and script bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // lastShare is static, so it is cleared here; otherwise a share left over from an earlier
        // test would end a later wait too early.
        ShareAction.lastShare = null;
    }

    private WebViewActivity start(String key, String value) {
        Intent intent = new Intent().putExtra(key, value);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        // Draining the looper runs the work queued during setup, such as the first page load,
        // before any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The system web view inside the X5 stand-in, as the renderer sees it. */
    private static WebView webView(WebViewActivity activity) {
        // This assumes the wrapper holds the platform WebView as its first child.
        return (WebView) ((X5WebView) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    private static String title(String url) throws IOException {
        // try-with-resources closes the response, and any status other than 200 fails the test
        // before the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            // The lazy group takes the text of the first title only, and find fails the test when
            // the page has no title.
            Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(response.body().string());
            assertTrue(m.find());
            return m.group(1);
        }
    }

    @Test
    public void pathLoadsTheServersPageShowsItsTitleAndBackWalksTheHistory() throws IOException {
        WebViewActivity activity = start("url", "other/about");
        WebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        // The path "other/about" becomes baseUrl + "h5/other/about", so the activity prefixes
        // "h5/" to the server's address.
        String page = server.baseUrl() + "h5/other/about";
        assertEquals(page, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(page); // the renderer's history, as pages finish loading

        String title = title(page);
        assertEquals("关于我们", title);
        // Calling the chrome client by hand stands in for the renderer reporting the title, which
        // must then show in tv_title.
        shadow.getWebChromeClient().onReceivedTitle(webView, title);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // a link in the page opens the next page in the same view
        String next = server.baseUrl() + "h5/users/helpdetail?id=1";
        // True means the app handled the link itself, here by loading the same-server page into
        // the view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, next));
        assertEquals(next, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(next);

        // a link to another site opens in the browser, and the view keeps its page
        String outside = "https://www.example.org/";
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, outside));
        // The last loaded address is still the helpdetail page, so the outside address never went
        // into the view.
        assertEquals(next, shadow.getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());

        // The history now holds two entries (about, then helpdetail), so the first back steps back
        // one page and leaves the activity open.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With only one entry left there is nowhere to go back to, so the second back finishes the
        // screen without another goBack.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerAddressIsLoadedAsGiven() {
        String banner = server.baseUrl() + "h5/goods/detail?id=1";
        // A banner address is loaded exactly as given, with no "h5/" prefix added.
        assertEquals(banner, shadowOf(webView(start("bannerUrl", banner))).getLastLoadedUrl());
    }

    @Test
    public void scriptBridgeAnswersFromTheLoggedInUserAndShares() {
        // The user logs in before the activity starts, so the bridge can answer from the stored
        // log-in.
        String token = TestServer.logIn("13700000301", "pw0301").getToken();
        WebViewActivity activity = start("url", "share");
        // The page reaches the bridge under the name "Android".
        AndroidJavaScript bridge = (AndroidJavaScript) shadowOf(webView(activity)).getJavascriptInterface("Android");
        assertEquals(token, bridge.getToken());
        assertEquals("13700000301", bridge.getUserMobile());

        // the page's link "javascript:Android.shareFriend(2)"
        bridge.shareFriend(2);
        // shareFriend opens the share sheet as the newest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_wechat).performClick();
        // The share is finished off the main thread, so the test waits for it.
        TestServer.idleUntil(() -> ShareAction.lastShare != null);

        ShareAction share = ShareAction.lastShare;
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("邀请好友", share.getMedia().getTitle());
        // The shared link carries the logged-in user's mobile as the phone parameter.
        assertEquals(server.baseUrl() + "h5/share?phone=13700000301", share.getMedia().getUrl());
    }
}
