/*
 * One cart group per store: an id, the store name (returned by getShopName) and its ShopCarGoods
 * list (returned by getShopCarGoodsList).
 */
package com.sytalor.comm.beans;

import java.util.List;

public class ShopCar {
    private int id;
    private String storeName;
    private List<ShopCarGoods> cartVoList;

    public int getId() {
        return id;
    }

    public String getShopName() {
        return storeName;
    }

    public List<ShopCarGoods> getShopCarGoodsList() {
        return cartVoList;
    }
}
