/*
 * Goods list item with a numeric price, exchange points, sales count and purchase mode.
 * getProductPrice returns display text built from these values, not the number itself.
 */
package com.sytalor.comm.beans;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

import java.io.Serializable;

/**
 * @desc : 商品
 */
public class Goods implements Serializable {
    private int id;
    private String name;
    private String smallPic;
    private double productPrice;
    private double productExchangePoint;
    private int buyCount;
    /**
     * 类型：1 需支付现金 2 需支付爱草 3 两者兼具
     */
    private int purchase;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getProductPrice() {
        String msg = "";
        // Purchase 3 formats price and points, 1 only the price and 2 only the points. Any other
        // value, including 0, yields "". For example, productPrice 12.5 is inserted as "12.5".
        if (purchase == 3) {
            msg = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), String.valueOf(productPrice), getProductExchangePoint());
        } else if (purchase == 1) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(productPrice));
        } else if (purchase == 2) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), getProductExchangePoint());
        }
        return msg;
    }

    /**
     * String.valueOf on a double always includes a decimal part, so 10 points become "10.0".
     */
    public String getProductExchangePoint() {
        return String.valueOf(productExchangePoint);
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getPurchase() {
        return purchase;
    }
}
