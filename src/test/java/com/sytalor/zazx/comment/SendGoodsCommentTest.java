/*
 * A Robolectric test walks one goods comment from the order list to the comment list, reading the
 * MallServer in between. A shopper with a finished order opens AllOrderActivity on tab 4 and taps
 * the row's comment button. The started intent is fed to SendGoodsCommentActivity, where an empty
 * submit is refused and then stars and padded text are submitted. The server must then hold the
 * trimmed text, both grades and the order id, and CommentListActivity for goods 4 must show that
 * text. Each screen is read only after TestServer.idleUntil sees the expected state.
 */
package com.sytalor.zazx.comment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.order.all.AllOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.Goods;
import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A goods of a finished order gets stars and a text, and shows in the goods' comments. */
@RunWith(RobolectricTestRunner.class)
public class SendGoodsCommentTest {

    /**
     * Read after the submit to check what the server stored for goods 4.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Lets ButterKnife take clicks again (it waits for a posted runnable) before the looper is reset. */
    @Test
    public void aFinishedOrdersGoodsIsCommentedAndListed() {
        String mobile = "13912000501";
        Shopping.shopper(mobile, 1000);
        Orders.Order order = Shopping.finished(mobile, 402);
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("tabIndex", 4)).setup().get();
        // Waits until tab 4 lists exactly the one finished order.
        TestServer.idleUntil(() -> Shopping.orderRows(orders, 4) == 1);
        // Runs the main looper a further 50 ms so delayed work posted while the list filled is
        // done before the row's button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The order's row sits at adapter position 1, not 0.
        Shopping.orderList(orders, 4).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_comment_goods).performClick();
        // Pops the intent the click started, so the next call would not see it again.
        Intent write = shadowOf(orders).getNextStartedActivity();
        assertEquals(SendGoodsCommentActivity.class.getName(), write.getComponent().getClassName());

        SendGoodsCommentActivity comment = Robolectric.buildActivity(SendGoodsCommentActivity.class, write).setup().get();
        // A submit with no text yet must only raise the toast checked next.
        comment.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) comment.findViewById(R.id.ll_stars)).getChildAt(3).performClick();
        ((ViewGroup) comment.findViewById(R.id.ll_stars_store)).getChildAt(2).performClick();
        ((EditText) comment.findViewById(R.id.edit_content)).setText("  很好用，颜色正  ");
        // Drains posted work from the star and text changes so the next click on the same button
        // is taken.
        shadowOf(Looper.getMainLooper()).idle();
        comment.findViewById(R.id.tv_comment).performClick();
        // The screen finishes only once the submit has been answered.
        TestServer.idleUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Stars are counted from the clicked child index plus one: child 3 gives goodsGrade 4 and
        // child 2 gives storeGrade 3.
        Goods.Comment kept = server.goods.comments(4).get(0);
        // The leading and trailing spaces typed earlier are gone in the stored text.
        assertEquals("很好用，颜色正", kept.content);
        assertEquals(4, kept.goodsGrade);
        assertEquals(3, kept.storeGrade);
        assertEquals(order.id, kept.ordersId);

        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtra("goodsId", 4)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleView);
        // The adapter holds two items besides the comment rows, so a count of 3 means one comment.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() - 2 == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView text = (TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("很好用，颜色正", text.getText().toString());
    }
}
