/*
 * Builds a ShoppingCarAdapter over three goods in two stores and attaches it to an XRecyclerView
 * that is measured and laid out by hand. The listener copies each reported total and all-selected
 * flag into fields. The tests tap goods and store select icons and call selectAll and
 * updateBuyNumber, then check the totals, the selected-goods map and the icons. The icons are read
 * only after layout() has run again, and rows are offset by one for the refresh header.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.zazx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart's money and points totals and its selection (one goods, one store, everything), as the
 * cart screen drives them: rows shown under the list's refresh header, taps on the select icons.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private final List<ShopCarGoods> goods = new ArrayList<>();
    private ShoppingCarAdapter adapter;
    private XRecyclerView list;

    /**
     * Starting at -1 marks a total that no callback has reported yet.
     */
    private double price = -1;
    private double points = -1;
    /**
     * Null until the adapter reports the all-selected state.
     */
    private Boolean allSelected;

    @Before
    public void showCart() {
        // store 1: 12.5 and 30 points x2 (cash and points), 9.9 x3 (cash only);
        // store 2: 40 points x1 (points only); flattened the way ShoppingCarPresenter does it
        goods.add(cartGoods(11, 1, 0, 2, 12.5, 30, 2, 3));
        goods.add(cartGoods(12, 1, 0, 2, 9.9, 50, 3, 1));
        goods.add(cartGoods(21, 2, 2, 1, 100, 40, 1, 2));
        // The two store header positions: index 0 for store 1 and index 2 for store 2.
        ArraySet<Integer> storeStarts = new ArraySet<>();
        storeStarts.add(0);
        storeStarts.add(2);

        adapter = new ShoppingCarAdapter(context, goods);
        adapter.setSelectedPositions(storeStarts);
        // The cart starts with nothing selected.
        adapter.clearSelection();
        adapter.setOnGoodsSelectListener(new ShoppingCarAdapter.OnGoodsSelectListener() {
            @Override
            public void onAllGoodsSelected(boolean selected) {
                allSelected = selected;
            }

            @Override
            public void onGoodsTotalPrice(double p, double pt) {
                price = p;
                points = pt;
            }

            @Override
            public void onEditGoodsNumClick(boolean add, int position, int num) {
            }
        });
        adapter.setEditable(true);

        list = new XRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // A first layout pass creates the row holders that the tests tap.
        layout();
    }

    @Test
    public void selectingGoodsAddsTheirMoneyAndPointsAndDeselectingTakesThemOff() {
        View first = row(0);
        assertEquals("门店一", ((TextView) first.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_shop_name).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.ll_shop_name).getVisibility());

        // Selecting goods 11 adds 12.5 x 2 = 25 money and 30 x 2 = 60 points; one store still has
        // unselected goods, so not everything is selected.
        row(0).findViewById(R.id.iv_goods_select).performClick();
        assertTotals(25, 60);
        assertEquals(Boolean.FALSE, allSelected);
        // Another layout pass rebinds the rows, so the icons show the new selection.
        layout();
        assertTrue(row(0).findViewById(R.id.iv_goods_select).isSelected());
        assertFalse(row(0).findViewById(R.id.iv_shop_select).isSelected());

        // the second goods of the store completes it: its header shows selected
        row(1).findViewById(R.id.iv_goods_select).performClick();
        // Goods 12 adds 9.9 x 3 = 29.7 money, making 54.7; its 50 points add nothing, so the
        // points stay at 60.
        assertTotals(54.7, 60);
        layout();
        assertTrue(row(0).findViewById(R.id.iv_shop_select).isSelected());
        assertEquals(2, adapter.getSelectedGoods().size());

        // one more of a selected goods (already stored as 3) adds one price
        goods.get(1).setProductNumber(4);
        adapter.updateBuyNumber(true, goods.get(1));
        // Goods 12 goes from 3 to 4, adding one 9.9: 54.7 + 9.9 = 64.6.
        assertTotals(64.6, 60);

        row(0).findViewById(R.id.iv_goods_select).performClick();
        // Dropping goods 11 takes off its 25 and 60: 64.6 - 25 = 39.6, and 60 - 60 = 0.
        assertTotals(39.6, 0);
        // The selected goods are keyed by goods id, so 11 is gone from the map.
        assertFalse(adapter.getSelectedGoods().containsKey(11));
        layout();
        assertFalse(row(0).findViewById(R.id.iv_shop_select).isSelected());
    }

    @Test
    public void aStoreSelectsAndClearsAllItsGoodsAndBothStoresMakeEverything() {
        row(0).findViewById(R.id.iv_shop_select).performClick();
        // The store 1 header selects both of its goods: 25 + 29.7 = 54.7 money and 60 points.
        assertTotals(54.7, 60);
        assertEquals(Boolean.FALSE, allSelected);
        assertTrue(goods.get(0).isSelected() && goods.get(1).isSelected());
        assertFalse(goods.get(2).isSelected());

        layout();
        row(2).findViewById(R.id.iv_shop_select).performClick();
        // Store 2 adds goods 21's 40 points and no money; with all three goods chosen, everything
        // counts as selected.
        assertTotals(54.7, 100);
        assertEquals(Boolean.TRUE, allSelected);
        assertEquals(3, adapter.getSelectedGoods().size());

        layout();
        row(0).findViewById(R.id.iv_shop_select).performClick();
        // Clearing store 1 leaves only goods 21: 0 money and 40 points.
        assertTotals(0, 40);
        assertEquals(Boolean.FALSE, allSelected);
        assertFalse(goods.get(0).isSelected() || goods.get(1).isSelected());
        assertEquals(1, adapter.getSelectedGoods().size());
    }

    @Test
    public void selectAllCountsEachGoodsOnceAndClearingZeroesTheTotals() {
        // Goods 11 is already selected before selectAll, yet the totals stay at 54.7 and 100, not
        // 79.7, so it is counted once; a repeat selectAll changes nothing.
        row(0).findViewById(R.id.iv_goods_select).performClick();
        adapter.selectAll(true);
        assertTotals(54.7, 100);
        adapter.selectAll(true);
        assertTotals(54.7, 100);
        assertEquals(3, adapter.getSelectedGoods().size());
        layout();
        assertTrue(row(0).findViewById(R.id.iv_shop_select).isSelected());
        assertTrue(row(2).findViewById(R.id.iv_shop_select).isSelected());

        adapter.selectAll(false);
        // Deselecting all zeroes both totals and empties the map.
        assertTotals(0, 0);
        assertTrue(adapter.getSelectedGoods().isEmpty());
        layout();
        assertFalse(row(1).findViewById(R.id.iv_goods_select).isSelected());
    }

    /**
     * Gson fills id, name and store name from JSON; the setters fill the remaining fields, with
     * setShoreStartIndex as it stands.
     */
    private ShopCarGoods cartGoods(int id, int storeId, int storeStart, int storeGoods, double productPrice,
                                   double exchangePoint, int number, int purchase) {
        ShopCarGoods item = gson.fromJson("{\"id\":" + id + ",\"goodsName\":\"goods " + id
                + "\",\"storeName\":\"" + (storeId == 1 ? "门店一" : "门店二") + "\"}", ShopCarGoods.class);
        item.setStoreId(storeId);
        item.setShoreStartIndex(storeStart);
        item.setGoodsCount(storeGoods);
        item.setProductPrice(productPrice);
        item.setExchangePoint(exchangePoint);
        item.setProductNumber(number);
        item.setPurchase(purchase);
        return item;
    }

    private void layout() {
        // A fixed 1080 x 6000 measure followed by layout makes the list create and bind its
        // visible rows, with no window attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The shown row of a goods; the list's refresh header is row 0. */
    private View row(int index) {
        // Adapter position 0 is the refresh header, so goods index i sits at position i + 1.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private void assertTotals(double money, double pts) {
        // The 1e-9 tolerance absorbs rounding in sums such as 25 + 29.7.
        assertEquals(money, price, 1e-9);
        assertEquals(pts, points, 1e-9);
    }
}
