/*
 * Groups a store's id and name with its list of DetailSettlementChild items, and the getter
 * returns that list directly rather than a copy.
 */
package com.sytalor.comm.beans;

import java.util.List;

/**
 *
 * 收益宝明细
 *
 */

public class DetailSettlement {

    private int storeId;
    private String storeName;
    private List<DetailSettlementChild> productVo;

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<DetailSettlementChild> getProductVo() {
        return productVo;
    }
}
