/*
 * A nearby-store list entry: a Store, a distance stored as an int, and an item type used to tell
 * row kinds apart. Only the distance getter does any formatting.
 */
package com.sytalor.comm.beans;

import java.text.DecimalFormat;

/**
 * @desc : 附近推荐商家的类
 */
public class NearBusiness {
    private Store store;  // 商店实体类
    private int range;    // 距附近的距离
    private int itemType;

    public NearBusiness() {

    }

    public NearBusiness(int itemType) {
        this.itemType = itemType;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getRange() {
        // Values below 1000 show as metres, so 850 gives "850m", and negative values also take
        // this branch. Otherwise the value is shown in kilometres with two decimals, so 1500 gives
        // "1.50km".
        if (range < 1000) {
            return range + "m";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(range * 1.0f / 1000) + "km";
        }
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
