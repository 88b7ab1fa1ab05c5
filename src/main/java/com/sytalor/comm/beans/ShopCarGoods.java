/*
 * Holds one shopping-cart line for display and selection: product identity, store data, a cash
 * price, a point cost and several counts. The purchase field acts as a pricing mode read by the
 * price getters: under 1 only the price counts, under 2 only the points, and under 3 both are
 * shown. The selection flag and goodsSelectedCount are set from outside, and isShoreSelected
 * compares that count against goodsCount without recomputing either.
 */
package com.sytalor.comm.beans;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

public class ShopCarGoods {

    private String storeName;
    private boolean isSelected;
    private int goodsId;
    private int goodsCount;
    private int goodsSelectedCount;
    private int productNumber;
    private int shoreStartIndex;
    private int id;
    private int productId;
    private String productSpec;
    private int storeId;
    private String goodsPic;
    private String goodsName;
    private double productPrice;
    private double exchangePoint;
    private int purchase;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public double getProductPrice() {
        // Mode 2 is points-only, so the cash price reads as 0 there; any other mode, including an
        // unset 0, returns the stored price.
        return purchase == 2 ? 0 : productPrice;
    }

    public String getProductSpec() {
        return productSpec == null ? "" : productSpec;
    }

    /**
     * Returns productNumber, the value given to setProductNumber.
     */
    public int getBuyNumber() {
        return productNumber;
    }

    public double getExchangePoint() {
        // Mode 1 is cash-only, so points read as 0 there; every other mode returns the stored
        // point value.
        return purchase == 1 ? 0 : exchangePoint;
    }

    /**
     * Reads the raw fields rather than the zeroing getters and formats them through string
     * resources: mode 3 passes price then points, mode 1 price alone, mode 2 points alone. Any
     * other mode returns an empty string. Values come from String.valueOf on doubles, so 12.5
     * gives "12.5" and 10 gives "10.0".
     */
    public String getProductPriceStr() {
        String priceStr = "";
        String price = String.valueOf(productPrice);
        String point = String.valueOf(exchangePoint);
        if (purchase == 3) {
            priceStr = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), price, point);
        } else if (purchase == 1) {
            priceStr = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), price);
        } else if (purchase == 2) {
            priceStr = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), point);
        }
        return priceStr;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getShopGoodsSelectedCount() {
        return goodsSelectedCount;
    }

    public void setShopGoodsSelectedCount(int goodsSelectedCount) {
        // Negative counts are clamped to 0, so a decrement below zero leaves 0 rather than -1.
        this.goodsSelectedCount = goodsSelectedCount < 0 ? 0 : goodsSelectedCount;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public int getShoreStartIndex() {
        return shoreStartIndex;
    }

    public void setShoreStartIndex(int shoreStartIndex) {
        this.shoreStartIndex = shoreStartIndex;
    }

    /**
     * True once the selected count reaches goodsCount; with goodsCount 0 it is true even when
     * nothing is selected.
     */
    public boolean isShoreSelected() {
        return goodsSelectedCount >= this.goodsCount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setExchangePoint(double exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
