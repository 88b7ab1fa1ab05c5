/*
 * One member card option: type, name, integer price and a selected flag for the picker.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 会员卡价格
 */
public class MemberCardPrice {
    /**
     * selected is client-side state for the picker.
     */
    private int type;
    private String name;
    /**
     * Price is an int here, unlike the text price in DistributionAmount.
     */
    private int price;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
