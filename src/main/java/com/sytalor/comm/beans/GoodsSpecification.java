/*
 * One specification group with a name (null becomes ""), its GoodsSku values exposed through
 * getGoodsSkuList, and a selected flag.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;
import java.util.List;

public class GoodsSpecification implements Serializable {
    private String name;
    private List<GoodsSku> entries;
    private boolean selected;

    public String getName() {
        return name == null ? "" : name;
    }

    public List<GoodsSku> getGoodsSkuList() {
        return entries;
    }

    public boolean isSelected() {
        return selected;
    }
}
