/*
 * Tests GoodsDetailActivity against the test server. open builds the screen for a goods id and
 * waits until the shop name is filled, and click drains the main looper before clicking. The first
 * test adds three comments through finished orders, then checks the shown fields, picture dots,
 * HTML intro, a two-comment preview and the full list. The second test drives collect, add to cart
 * and one sku dialog for spec, count and buy, then opens the shop and share. It checks the
 * server's followed goods and cart, the price and spec labels, and the intents started.
 */
package com.sytalor.zazx.goods.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytalor.comm.dialogs.ShareDialog;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.comment.CommentListActivity;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.settlement.SettlementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import mallserver.MallServer;
import mallserver.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The goods detail: what it shows, its comments, and collect, cart, spec and buy, shop and share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Lets ButterKnife take clicks again (it waits for a posted runnable) before the looper is reset. */
    /** Clicks once earlier clicks are done (ButterKnife ignores a click that follows another too soon). */
    public static void click(View view) {
        // Used for each click that comes soon after an earlier one on the same screen.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Opens the detail of the goods and waits until it has loaded. */
    public static GoodsDetailActivity open(int goodsId) {
        // The screen reads its goods from the goodsId extra.
        Intent intent = new Intent().putExtra("title", "商品").putExtra("goodsId", goodsId);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // A filled shop name marks the detail as loaded.
        TestServer.idleUntil(() -> text(detail, R.id.tv_shop_name).length() > 0);
        return detail;
    }

    @Test
    public void showsTheGoodsTwoCommentsAndAllComments() {
        String mobile = "13912000001";
        Shopping.shopper(mobile, 1000);
        for (String content : new String[]{"第一条", "第二条", "第三条"}) {
            Orders.Order order = Shopping.finished(mobile, 101);
            // Each finished order gets one comment through the API, graded 5 and 4, so goods 1
            // ends with three comments.
            Shopping.call(Shopping.api().addGoodsComment(1, 101, order.id, content, 5, 4));
        }

        GoodsDetailActivity detail = open(1);
        assertEquals("五年陈艾，温和不呛", text(detail, R.id.tv_title));
        assertEquals("¥ 39.9", text(detail, R.id.tv_price));
        assertEquals("已售120件", text(detail, R.id.tv_sale_count));
        assertEquals("艾草官方旗舰店", text(detail, R.id.tv_shop_name));
        ViewGroup dots = (ViewGroup) detail.findViewById(R.id.ll_indicator);
        // Only visible indicator dots count: two visible means two pictures.
        int pictures = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            pictures += dots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, pictures);
        // The HTML view is the first child of the webView container.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.webView)).getChildAt(0);
        String h5 = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The intro image URL is built from the server's base URL.
        assertTrue(h5, h5.contains("五年陈艾精制而成") && h5.contains(server.baseUrl() + "static/img/goods-1-intro.png"));

        // The comment section loads after the detail itself.
        TestServer.idleUntil(() -> detail.findViewById(R.id.tv_look_all) != null);
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.ll_detail_comment).findViewById(R.id.recycleView);
        // The preview holds two comments although three exist.
        assertEquals(2, comments.getAdapter().getItemCount());
        // Measuring and laying out creates the child views so getChildAt(0) exists.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        // The preview begins with the newest comment, the third one added.
        assertEquals("第三条", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        detail.findViewById(R.id.tv_look_all).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, all).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleView);
        // The full list holds two items besides the three comment rows.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() - 2 == 3);
    }

    @Test
    public void collectsAddsToCartPicksTheSkuAndBuysOpensTheShopAndShares() {
        String mobile = "13912000002";
        Shopping.shopper(mobile, 100);
        GoodsDetailActivity detail = open(2);

        detail.findViewById(R.id.ll_collect).performClick();
        TestServer.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList(2), server.goods.followed(mobile));

        detail.findViewById(R.id.tv_add_car).performClick();
        // The sku dialog opened by add to cart; the same dialog is used again for spec and buy.
        Dialog sku = ShadowDialog.getLatestDialog();
        sku.findViewById(R.id.tv_submit).performClick();
        // The default spec goes into the cart as product 201 with number 1.
        TestServer.idleUntil(() -> server.orders.cart(mobile).size() == 1);
        assertEquals(201, server.orders.cart(mobile).get(0).productId());
        assertEquals(1, server.orders.cart(mobile).get(0).number);
        TestServer.idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reopens the sku dialog; the looper is drained first so the click is taken.
        click(detail.findViewById(R.id.tv_specifications));
        ((ViewGroup) sku.findViewById(R.id.flow_sku_top)).getChildAt(1).findViewById(R.id.tv_item).performClick();
        ((ViewGroup) sku.findViewById(R.id.flow_sku_bottom)).getChildAt(1).findViewById(R.id.tv_item).performClick();
        // Picking the second option in each row changes the price to include the coupon part.
        assertEquals("¥ 60.0 + 20.0艾券", text(detail, R.id.tv_price));
        assertEquals("选择规格(已选:60包姜味)", text(detail, R.id.tv_specifications));
        // Raises the count from 1 to 2, checked as buyNumber.
        sku.findViewById(R.id.iv_plus).performClick();
        sku.findViewById(R.id.tv_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), buy.getComponent().getClassName());
        // The chosen product id 204 is passed as a String in jsonDataStr.
        assertEquals("204", buy.getStringExtra("jsonDataStr"));
        assertEquals(2, buy.getIntExtra("buyNumber", 0));
        assertTrue(buy.getBooleanExtra("fromDetail", false));

        click(detail.findViewById(R.id.tv_to_store));
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(OnLineBusinessActivity.class.getName(), shop.getComponent().getClassName());
        // The goods belongs to store 1.
        assertEquals(1, shop.getIntExtra("storeId", -1));

        click(detail.findViewById(R.id.iv_share));
        // Share opens a ShareDialog, which must also be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
