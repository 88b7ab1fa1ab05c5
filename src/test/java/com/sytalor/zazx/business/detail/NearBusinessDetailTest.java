/*
 * Tests the offline store page for store 3. Two users add comments through the API, and a third
 * logs in and opens the page. The test checks the store fields, its red stars, the picture
 * indicator and the two-comment preview, newest first. It then checks the all-comments intent and
 * the comment form: empty text is refused, and the third star gives grade 3. Finally it checks the
 * server's comment list and the refreshed preview. The h2000dp qualifier gives a tall screen, so
 * the preview rows are laid out and findViewHolderForAdapterPosition can return them.
 */
package com.sytalor.zazx.business.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.comment.CommentListActivity;
import com.sytalor.zazx.comment.SendStoreCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallserver.MallServer;
import mallserver.Stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The offline store page: the store, its latest two comments, all comments, writing a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NearBusinessDetailTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The comment texts the page previews, newest first. */
    private static String preview(Activity page) {
        // The preview list is the RecyclerView nested inside the comment section.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.ll_user_comment).findViewById(R.id.recycleView);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row not yet laid out shows as "?" instead of failing, so the wait keeps polling.
            shown.append(shown.length() == 0 ? "" : " | ").append(row == null ? "?" : text(row.itemView, R.id.tv_title));
        }
        return shown.toString();
    }

    @Test
    public void theStoreAndItsLatestCommentsShowAndAWrittenCommentJoinsThem() {
        // Each seeded comment comes from a different logged-in user; the third user writes the new
        // one.
        TestServer.logIn("13900130301", "secret1");
        NetworkClient.getInstance().getApiService().addStoreComment(3, "环境不错", 5).blockingFirst();
        TestServer.logIn("13900130302", "secret1");
        NetworkClient.getInstance().getApiService().addStoreComment(3, "菜品新鲜", 4).blockingFirst();
        TestServer.logIn("13900130303", "secret1");

        Activity page = Robolectric.buildActivity(NearBusinessDetailActivity.class,
                new Intent().putExtra("storeId", 3)).setup().get();
        // The store fields are in the first fragment's view; it is looked up once, and the waits
        // below read it again.
        View store = ((NearBusinessDetailActivity) page).getSupportFragmentManager().getFragments().get(0).getView();
        // Waits for both the store content and a non-empty preview, which load separately.
        TestServer.idleUntil(() -> store.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE && !preview(page).isEmpty());
        assertEquals("草本茶餐厅", text(store, R.id.tv_title));
        assertEquals("草本入膳，健康饮食", text(store, R.id.tv_detail));
        assertEquals("体育西路 8 号", text(store, R.id.tv_address));
        assertEquals("11:00-23:00", text(store, R.id.tv_open_time));
        // Counts the stars drawn with the red drawable.
        assertEquals(4, redStars((ViewGroup) store.findViewById(R.id.ll_stars)));
        assertEquals(2, visibleChildren((ViewGroup) store.findViewById(R.id.ll_indicator))); // two pictures
        // Newest first, separated by " | ".
        assertEquals("菜品新鲜 | 环境不错", preview(page));

        // all comments
        page.findViewById(R.id.tv_look_all).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        // The store id travels in the goodsId extra, together with the fromBusiness flag.
        assertEquals(true, all.getBooleanExtra("fromBusiness", false));
        assertEquals(3, all.getIntExtra("goodsId", -1));

        // write a comment: text is needed, then three stars and the text go to the server
        store.findViewById(R.id.tv_comment).performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(SendStoreCommentActivity.class.getName(), write.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(SendStoreCommentActivity.class, write).setup().get();
        form.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the send button takes a tap again after the frame
        ((ViewGroup) form.findViewById(R.id.ll_stars)).getChildAt(2).performClick();
        ((EditText) form.findViewById(R.id.edit_content)).setText("茶很香");
        form.findViewById(R.id.tv_comment).performClick();
        TestServer.idleUntil(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The server keeps comments in insertion order, so the new one is at index 2.
        List<Stores.Comment> held = server.stores.comments(3);
        assertEquals(3, held.size());
        assertEquals("茶很香", held.get(2).content);
        assertEquals(3, held.get(2).grade);
        // The preview shows only the latest two, so the oldest comment drops out.
        TestServer.idleUntil(() -> preview(page).equals("茶很香 | 菜品新鲜"));
        // The page stays open after the form has finished.
        assertFalse(page.isFinishing());
    }

    private static int visibleChildren(ViewGroup group) {
        int visible = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            visible += group.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    private static int redStars(ViewGroup stars) {
        int red = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // A star counts as red when its drawable was created from the red resource.
            red += shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    == R.drawable.icon_star_red_near_business ? 1 : 0;
        }
        return red;
    }
}
