/*
 * One purchasable SKU: price, exchange points, and its specification value ids as both a string
 * and an int array. Its price text depends on a purchase mode that GoodsDetail.getDefaultGoodsSku
 * copies in through setPurchase.
 */
package com.sytalor.comm.beans;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

import java.io.Serializable;

public class GoodsSkuDefault implements Serializable {
    private int id;
    private double price;
    private double exchangePoint;
    private String specificationValueIdsStr;
    private int[] specificationValueIds;
    private int purchase;

    public double getPrice() {
        return price;
    }

    /**
     * Formats the price text from the current purchase value. If nothing has set it and it is
     * still 0, the result is "".
     */
    public String getGoodsSkuPriceStr() {
        String msg = "";
        String productPrice = String.valueOf(price);
        String productExchangePoint = String.valueOf(exchangePoint);
        // 3 formats both values, 1 only the price and 2 only the points. For example, price 9.9
        // and points 100 are inserted as "9.9" and "100.0".
        if (purchase == 3) {
            msg = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), productPrice, productExchangePoint);
        } else if (purchase == 1) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), productPrice);
        } else if (purchase == 2) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), productExchangePoint);
        }
        return msg;
    }

    public double getExchangePoint() {
        return exchangePoint;
    }

    public String getSpecificationValueIdsStr() {
        return specificationValueIdsStr;
    }

    public int[] getSpecificationValueIds() {
        return specificationValueIds;
    }

    public int getId() {
        return id;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }
}
