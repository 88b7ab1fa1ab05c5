/*
 * Drives the shopping cart list. Each cart entry is shown as a goods row, grouped by store with a
 * store heading on the first row of each group, or as the header layout when editable is false.
 * Selecting goods or whole stores updates the selected flags and per-store selected counts on the
 * ShopCarGoods items. It also updates the selectedGoods map keyed by cart id and the running
 * totalPrice and totalPoints. refreshTotals, or a direct call, then reports the totals and whether
 * every row is selected to the OnGoodsSelectListener.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.EditCarNumLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 购物车adapter
 */
public class ShoppingCarAdapter extends MultiItemTypeAdapter<ShopCarGoods> {

    /**
     * Running sum of price times buy number over the selected goods, updated through ArithUtils on
     * each selection or quantity change rather than recomputed.
     */
    private double totalPrice = 0;
    private double totalPoints = 0;
    /**
     * Selected goods keyed by cart id; it stays null until clearSelection creates it, and most
     * methods skip it while it is null.
     */
    private ArrayMap<Integer,ShopCarGoods> selectedGoods;
    /**
     * Data indices whose per-store selected counts refreshTotals adds up; it is supplied from
     * outside through setSelectedPositions.
     */
    private ArraySet<Integer> selectedPositions;
    private OnGoodsSelectListener goodsSelectListener;
    /**
     * Picks the delegate for every row: true shows goods rows, false shows the header layout.
     */
    public boolean editable = true;
    private int priceColor;

    public ShoppingCarAdapter(Context context, List<ShopCarGoods> datas) {
        super(context, datas);
        priceColor = ResourceUtils.getColor(R.color.color_E64239);
        addItemViewDelegate(new GoodsItemDelegate());
        addItemViewDelegate(new HeaderItemDelegate());
    }

    public void setSelectedPositions(ArraySet<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    /**
     * Resets the map and both totals but leaves the items' selected flags and counts as they are.
     */
    public void clearSelection(){
        if(this.selectedGoods == null){
            this.selectedGoods = new ArrayMap<>();
        }else{
            this.selectedGoods.clear();
        }
        totalPrice = 0;
        totalPoints = 0;
    }

    public ArrayMap<Integer,ShopCarGoods> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * When selecting, an item's price and points are added only if it was not selected before, so
     * repeated calls do not count it twice. Each item's store count becomes its goods count, or 0
     * when deselecting.
     */
    public void selectAll(boolean isSelected){
        if(this.getDatas() == null){
            return;
        }
        for(ShopCarGoods shopCarGoods:this.getDatas()){
            if(shopCarGoods == null){
                continue;
            }
            shopCarGoods.setShopGoodsSelectedCount(isSelected?shopCarGoods.getGoodsCount():0);
            if(isSelected){
                if(!shopCarGoods.isSelected()){
                    totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(shopCarGoods.getProductPrice(),shopCarGoods.getBuyNumber()));
                    totalPoints += shopCarGoods.getExchangePoint() * shopCarGoods.getBuyNumber();
                }
                // This runs for every item when selecting, so clearSelection must have created
                // selectedGoods first.
                selectedGoods.put(shopCarGoods.getId(), shopCarGoods);
            }
            shopCarGoods.setSelected(isSelected);
        }
        if(isSelected){
            if(goodsSelectListener != null){
                goodsSelectListener.onGoodsTotalPrice(totalPrice,totalPoints);
            }
        }else{
            if(selectedGoods != null){
                selectedGoods.clear();
            }
            if(goodsSelectListener != null){
                // The assignments inside the call reset both totals to 0 and report those zeros.
                goodsSelectListener.onGoodsTotalPrice(totalPrice=0,totalPoints=0);
            }
        }
        notifyDataSetChanged();
    }

    protected void bindGoodsItem(ViewHolder holder, final ShopCarGoods shopCarGoods, final int position) {
        // Adapter position is offset by one from the data index, so shopCartol indexes mDatas; every
        // click handler below uses this data index.
        final int shopCartol = position -1;
        // A store heading starts a group when this is the first entry or the previous entry
        // belongs to another store; for example, store ids 7, 7, 9 give headings on data indices 0
        // and 2.
        if(shopCartol == 0 || !(mDatas.get(shopCartol-1).getStoreId() == shopCarGoods.getStoreId())){
            holder.setVisible(R.id.ll_shop_name,true).setVisible(R.id.v_shop_line,true).setText(R.id.tv_shop_name,shopCarGoods.getStoreName());
            // The top spacer is hidden only above the very first store.
            if(shopCartol == 0){
                holder.setVisible(R.id.v_top,false);
            }else{
                holder.setVisible(R.id.v_top,true);
            }
            holder.setVisible(R.id.v_bottom,false);
            ImageView iv_shop_select = holder.getView(R.id.iv_shop_select);
            iv_shop_select.setSelected(shopCarGoods.isShoreSelected());
            iv_shop_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleStoreSelected(shopCartol);
                }
            });
        }else{
            holder.setVisible(R.id.v_top,false).setVisible(R.id.ll_shop_name,false).setVisible(R.id.v_shop_line,false).setVisible(R.id.v_bottom,true);
        }
        ImageView ivLogo = holder.getView(R.id.iv_goods_logo);
        ImageLoader.loadImage(ivLogo, AppContext.getImageBaseUrl()+shopCarGoods.getGoodsPic(),R.drawable.shape_default_bg);
        holder.setText(R.id.tv_goods_title,shopCarGoods.getGoodsName()).setText(R.id.tv_goods_sku,shopCarGoods.getProductSpec());
        TextView tvGoodsPrice = holder.getView(R.id.tv_goods_price);
        tvGoodsPrice.setText(shopCarGoods.getProductPriceStr());
        // Passes priceColor, size 10 and the keywords ¥ and 艾券 to SpanUtils after the price text
        // has been set.
        SpanUtils.setSizedColorKeywords(tvGoodsPrice,priceColor ,10,new String[]{"¥","艾券"});
        ((EditCarNumLayout)holder.getView(R.id.ll_goods_edit_car_count)).setNumberTxt(shopCarGoods.getBuyNumber());
        ImageView iv_goods_select = holder.getView(R.id.iv_goods_select);
        iv_goods_select.setSelected(shopCarGoods.isSelected());
        iv_goods_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGoodsSelected(shopCartol);
            }
        });
        ((EditCarNumLayout)holder.getView(R.id.ll_goods_edit_car_count)).setOnAddNumClickListener(new EditCarNumLayout.OnAddNumClickListener() {
            @Override
            public void onNumChanged(boolean isAdd, int number) {
                if(goodsSelectListener != null){
                    goodsSelectListener.onEditGoodsNumClick(isAdd,shopCartol,number);
                }
            }
        });
    }

    /**
     * 是否选择当前商品
     * @param position
     */
    private void toggleGoodsSelected(int position){
        ShopCarGoods goods = mDatas.get(position);
        // The per-store selected count moves by one and is then copied to every entry of the
        // store.
        int shoreSelectedCount = goods.getShopGoodsSelectedCount();
        if(goods.isSelected()){
            shoreSelectedCount--;
            goods.setShopGoodsSelectedCount(shoreSelectedCount);
            if(selectedGoods != null){
                selectedGoods.remove(goods.getId());
            }
            totalPrice = ArithUtils.subtract(totalPrice,ArithUtils.multiply(goods.getProductPrice(),goods.getBuyNumber()));
            totalPoints -= goods.getExchangePoint() * goods.getBuyNumber();
        }else{
            shoreSelectedCount ++;
            goods.setShopGoodsSelectedCount(shoreSelectedCount);
            if(selectedGoods != null){
                selectedGoods.put(goods.getId(),goods);
            }
            totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(goods.getProductPrice(),goods.getBuyNumber()));
            totalPoints += goods.getExchangePoint() * goods.getBuyNumber();
        }
        goods.setSelected(!goods.isSelected());
        // The store spans indices from its start index up to start plus goods count, exclusive;
        // for example, start 3 with 2 goods updates indices 3 and 4.
        int startIndex = goods.getShoreStartIndex();
        int end = goods.getGoodsCount()+startIndex;
        for(int i = startIndex;i<end;i++){
            mDatas.get(i).setShopGoodsSelectedCount(shoreSelectedCount);
        }
        refreshTotals();
        notifyDataSetChanged();
    }

    /**
     * Walks forward from the store's first entry until the store id changes or getItemCount is
     * reached. Each entry flips by its own isShoreSelected. A set one gets count 0 and has its
     * amounts subtracted if it was selected. Any other gets its goods count and has its amounts
     * added if it was not.
     */
    private void toggleStoreSelected(int position){
        ShopCarGoods shopCarGoods = mDatas.get(position);
        int cnt = getItemCount();
        for(int i=position;i<cnt;i++){
            ShopCarGoods shopCarGoods1 = mDatas.get(i);
            if(shopCarGoods1.getStoreId() != shopCarGoods.getStoreId()){
                break;
            }
            if(shopCarGoods1.isShoreSelected()){
                shopCarGoods1.setShopGoodsSelectedCount(0);
                if(selectedGoods != null){
                    selectedGoods.remove(shopCarGoods1.getId());
                }
                if(shopCarGoods1.isSelected()){
                    totalPrice = ArithUtils.subtract(totalPrice,ArithUtils.multiply(shopCarGoods1.getProductPrice(),shopCarGoods1.getBuyNumber()));
                    totalPoints -= shopCarGoods1.getExchangePoint() * shopCarGoods1.getBuyNumber();
                }
                shopCarGoods1.setSelected(false);
            }else{
                shopCarGoods1.setShopGoodsSelectedCount(shopCarGoods1.getGoodsCount());
                if(selectedGoods != null){
                    selectedGoods.put(shopCarGoods1.getId(),shopCarGoods1);
                }
                if(!shopCarGoods1.isSelected()){
                    totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(shopCarGoods1.getProductPrice(), shopCarGoods1.getBuyNumber()));
                    totalPoints += shopCarGoods1.getExchangePoint() * shopCarGoods1.getBuyNumber();
                }
                shopCarGoods1.setSelected(true);
            }
        }
        refreshTotals();
        notifyDataSetChanged();
    }

    /**
     * Adds the per-store selected counts at selectedPositions, and every row counts as selected
     * when the sum equals getItemCount. An error in the loop is printed and the partial sum is
     * used.
     */
    private void refreshTotals(){
        int goodsCount = 0;
        if(selectedPositions != null){
            try{
                for(int i : selectedPositions){
                    goodsCount += mDatas.get(i).getShopGoodsSelectedCount();
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

        }

        if(goodsSelectListener != null){
            goodsSelectListener.onAllGoodsSelected(goodsCount == getItemCount());
            goodsSelectListener.onGoodsTotalPrice(totalPrice,totalPoints);
        }
    }

    /**
     * Adjusts the totals for a one-unit quantity change without recomputing them. When adding,
     * getBuyNumber is taken as the count after the change; when removing, as the count before it.
     * For example, price 5 and buy number 3 with isAdd: subtract 5×2, add 5×3, net +5. The item is
     * also put into selectedGoods.
     */
    public synchronized void updateBuyNumber(boolean isAdd,ShopCarGoods goods){
        int numb = 0;
        int afterNum = 0;
        if(isAdd){
            numb = goods.getBuyNumber() - 1;
            afterNum = goods.getBuyNumber();
        }else{
            numb = goods.getBuyNumber();
            afterNum = goods.getBuyNumber() - 1;
        }
        totalPrice = ArithUtils.subtract(totalPrice,ArithUtils.multiply(goods.getProductPrice(),numb));
        totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(goods.getProductPrice(),afterNum));
        totalPoints -= goods.getExchangePoint() * numb;
        totalPoints += goods.getExchangePoint() * afterNum;
        if(selectedGoods != null){
            selectedGoods.put(goods.getId(),goods);
        }
        if(goodsSelectListener != null){
            goodsSelectListener.onGoodsTotalPrice(totalPrice,totalPoints);
        }
    }

    /**
     * 移除已选择的商品
     * @param totalPrice 总价
     * @param totalPoints 总积分
     * @param keySkus 购物车ID叠
     */
    public synchronized void removeSelectedGoods(double totalPrice,double totalPoints,ArraySet<Integer> keySkus){
        // The caller passes the price and points of the removed goods, which are subtracted from
        // the running totals before the keys leave the map.
        this.totalPrice = ArithUtils.subtract(this.totalPrice,totalPrice);
        this.totalPoints -= totalPoints;
        if(selectedGoods != null){
            selectedGoods.removeAll(keySkus);
        }
        refreshTotals();
    }

    public void setOnGoodsSelectListener(OnGoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public interface OnGoodsSelectListener{
        void onAllGoodsSelected(boolean selected );
        void onGoodsTotalPrice(double price,double points);
        void onEditGoodsNumClick(boolean add,int position,int num);
    }

    private class HeaderItemDelegate implements com.zad.adapter.base.ItemViewDelegate<ShopCarGoods>{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_car_shopping_header;
        }

        /**
         * One delegate matches each row, chosen by editable alone and never by the item or
         * position.
         */
        @Override
        public boolean isForViewType(ShopCarGoods item, int position) {
            return !editable;
        }

        @Override
        public void convert(ViewHolder holder, ShopCarGoods shopCarGoods, int position) {
            // Only the click target is wired; no item data is bound in this layout.
            holder.addOnClickListener(R.id.tv_go_mall);//再逛逛
        }
    }

    private class  GoodsItemDelegate implements com.zad.adapter.base.ItemViewDelegate<ShopCarGoods>{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_shopping_car;
        }

        @Override
        public boolean isForViewType(ShopCarGoods item, int position) {
            return editable;
        }

        @Override
        public void convert(ViewHolder holder, ShopCarGoods shopCarGoods, int position) {
            // Registers both long and short clicks on the row container before binding the goods
            // content.
            holder.addOnLongClickListener(R.id.ll_item_container);
            holder.addOnClickListener(R.id.ll_item_container);
            bindGoodsItem(holder,shopCarGoods,position);
        }
    }
}
