/*
 * Tests the all-categories screen and the goods list for a category, for every goods, and for a
 * name search. goods reads every text on a screen and keeps only the six known goods names, in
 * screen order. sortBy taps a tab and waits until the names appear in the expected order. One test
 * opens a category and a goods detail, one checks each sort tab plus server paging, and one checks
 * a search.
 */
package com.sytalor.zazx.goods;

import android.app.Activity;
import android.content.Intent;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.goods.allclassify.AllClassifyActivity;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sytalor.zazx.splash.StartTest.tap;
import static com.sytalor.zazx.splash.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** All categories, and a category's or a search's goods in the orders the tabs ask for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to show every row
public class GoodsListTest {

    /**
     * All goods names the server lists, in its default order; any other screen text is filtered
     * out by goods.
     */
    private static final List<String> GOODS = Arrays.asList("陈年艾条", "艾草足浴包", "艾叶养生茶", "艾草抱枕", "艾草香皂", "艾草红枣茶");

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** The goods names the screen shows, top to bottom. */
    private static List<String> goods(Activity screen) {
        // Copied because retainAll changes the list it is called on.
        List<String> shown = new ArrayList<>(texts(screen));
        // retainAll keeps the shown order, so the answer is the screen's top-to-bottom goods
        // order.
        shown.retainAll(GOODS);
        return shown;
    }

    private static Activity list(Intent intent) {
        Activity list = Robolectric.buildActivity(GoodsCLassListActivity.class, intent).setup().get();
        // A list is returned only once at least one goods name shows.
        TestServer.idleUntil(() -> !goods(list).isEmpty());
        return list;
    }

    /** Taps the tab and answers the names once the server's new order is shown. */
    private static List<String> sortBy(Activity list, int tab, List<String> expected) {
        list.findViewById(tab).performClick();
        // Waits until the shown order equals the expected one.
        TestServer.idleUntil(() -> goods(list).equals(expected));
        return goods(list);
    }

    @Test
    public void allCategoriesOpenTheirGoods() {
        Activity all = Robolectric.buildActivity(AllClassifyActivity.class).setup().get();
        TestServer.idleUntil(() -> texts(all).contains("积分兑换"));
        // The title comes first, then the four categories.
        assertEquals(Arrays.asList("全部分类", "艾草制品", "养生茶饮", "家居用品", "积分兑换"), texts(all)); // the title, then the list
        tap(all, "养生茶饮");
        Intent open = shadowOf(all).getNextStartedActivity();
        // The category id travels as a String, not an int.
        assertEquals("2", open.getStringExtra("categoryId"));

        Activity list = list(open);
        assertEquals(Arrays.asList("艾叶养生茶", "艾草红枣茶"), goods(list));
        assertEquals("养生茶饮", texts(list).get(0));
        tap(list, "艾草红枣茶");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void theTabsSortAllGoodsAsTheServerOrdersThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCLassListActivity.class)
                .putExtra("categoryId", "0").putExtra("title", "活动专区");
        Activity list = list(intent);
        assertEquals(GOODS, goods(list));
        sortBy(list, R.id.ll_sale, Arrays.asList("艾草香皂", "陈年艾条", "艾叶养生茶", "艾草足浴包", "艾草抱枕", "艾草红枣茶"));
        sortBy(list, R.id.ll_recomm, Arrays.asList("陈年艾条", "艾草足浴包", "艾叶养生茶", "艾草抱枕", "艾草香皂", "艾草红枣茶"));
        sortBy(list, R.id.ll_price, Arrays.asList("艾草香皂", "艾草足浴包", "艾草红枣茶", "陈年艾条", "艾叶养生茶", "艾草抱枕"));
        // A second tap on the price tab gives the exact reverse of the first.
        sortBy(list, R.id.ll_price, Arrays.asList("艾草抱枕", "艾叶养生茶", "陈年艾条", "艾草红枣茶", "艾草足浴包", "艾草香皂"));
        sortBy(list, R.id.ll_new, Arrays.asList("艾草红枣茶", "艾草香皂", "艾草抱枕", "艾叶养生茶", "艾草足浴包", "陈年艾条"));
        // The all tab returns to the default order.
        sortBy(list, R.id.ll_all, GOODS);

        // the server pages what it sorted: the second page of four by price
        List<Goods> page = NetworkClient.getInstance().getApiService().getGoodsList(null, "0", null, "priceA", 2, 4)
                .blockingFirst().getData().getList();
        // By price the order is 597's list, so page 2 of size 4 holds its fifth and sixth goods: 2
        // items.
        assertEquals(2, page.size());
        assertEquals("艾叶养生茶", page.get(0).getName());
        assertEquals("艾草抱枕", page.get(1).getName());
    }

    @Test
    public void aSearchListsTheGoodsWhoseNameHoldsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCLassListActivity.class)
                .putExtra("name", "艾草").putExtra("title", "搜索全部商品");
        Activity list = list(intent);
        // Only the four names containing the searched text stay, in default order; the two others
        // lack it.
        assertEquals(Arrays.asList("艾草足浴包", "艾草抱枕", "艾草香皂", "艾草红枣茶"), goods(list));
        sortBy(list, R.id.ll_sale, Arrays.asList("艾草香皂", "艾草足浴包", "艾草抱枕", "艾草红枣茶"));
    }
}
