/*
 * Pushes ten notices into category 1 for a logged-in user, then walks from the message centre to
 * that category's notice list and on to one notice's web page, checking titles, previews and
 * unread counts against the MallServer. The helpers read a screen's RecyclerView by data index,
 * skipping the refresh header, and count data rows by leaving out two non-data rows. Activities
 * are kept as controllers so the test can drive their lifecycle: it destroys the notice list and
 * pauses and resumes the centre to make it recount.
 */
package com.sytalor.zazx.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.message.notice.NoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import mallserver.MallServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: categories with unread counts, a category's notices, a notice's page. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The row at a data index of the screen's list (the list's row 0 is its refresh header). */
    static View row(Activity activity, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        // Callers wait for rows to appear first, because a position that has not been laid out yet
        // has no view holder.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    static String text(Activity activity, int index, int id) {
        return ((TextView) row(activity, index).findViewById(id)).getText().toString();
    }

    static int rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        // Takes away the refresh header and one more non-data row, so 12 adapter items mean 10
        // data rows.
        return list.getAdapter().getItemCount() - 2;
    }

    static String title(Activity activity) {
        // Searches inside the title bar, because each list row has its own tv_title that a search
        // of the whole screen could find instead.
        return ((TextView) activity.findViewById(R.id.ll_title).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void categoriesOpenTheirNoticesANoticeOpensItsPageAndReturningRecounts() throws IOException {
        String mobile = "13900010001";
        TestServer.logIn(mobile, "secret1");
        for (int i = 1; i <= 10; i++) {
            // Pushed in order "第1条" to "第10条", so the last one is the newest and heads both lists.
            server.messages.push(mobile, 1, "第" + i + "条", "内容" + i);
        }

        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        TestServer.idleUntil(() -> rows(centre.get()) > 0);
        assertEquals(2, rows(centre.get())); // category 3 is left out
        assertEquals("平台公告", text(centre.get(), 0, R.id.tv_title));
        assertEquals("第10条", text(centre.get(), 0, R.id.tv_des));
        // The count is 12 although this test pushed only ten, so the server's unread count for
        // category 1 includes two more messages than these.
        assertEquals("12", text(centre.get(), 0, R.id.tv_red_num));
        assertEquals("系统通知", text(centre.get(), 1, R.id.tv_title));

        row(centre.get(), 0).performClick();
        Intent open = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NoticeListActivity> notices = Robolectric.buildActivity(NoticeListActivity.class, open).setup();
        TestServer.idleUntil(() -> rows(notices.get()) > 0);
        assertEquals("平台公告", title(notices.get()));
        assertEquals(10, rows(notices.get())); // the first page of 12, newest first
        assertEquals("第10条", text(notices.get(), 0, R.id.tv_title));
        assertEquals("内容10", text(notices.get(), 0, R.id.tv_des));

        row(notices.get(), 0).performClick();
        Intent page = shadowOf(notices.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The url is relative; the request below joins it to the server's base URL under "h5/",
        // the way the web view would.
        assertTrue(url, url.startsWith("users/msgdetail?id="));
        // the web view's request for the page, which reads the message
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "h5/" + url).build()).execute()) {
            assertTrue(response.body().string().contains("<title>第10条</title>"));
        }
        // Opening the page lowers the unread count from 12 to 11.
        assertEquals(11, server.messages.unread(mobile, 1));

        // The notice list is destroyed and the centre paused and resumed; the wait below shows
        // that resuming reloads the count as 11.
        notices.pause().stop().destroy();
        centre.pause().resume();
        TestServer.idleUntil(() -> "11".equals(text(centre.get(), 0, R.id.tv_red_num)));
    }
}
