/*
 * One distribution amount choice with its type, name, price and info text, plus a selected flag
 * for the picker.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 分销金额选项
 */
public class DistributionAmount {
    /**
     * type is the member type sent when ordering; selected is client-side state.
     */
    private int type;
    private String name;
    /**
     * Price is kept as text, so it is shown as given and not computed with.
     */
    private String price;
    private String aiCaoInfo;
    private boolean selected;

    /**
     * Sets only name and selected; type stays 0 and price and aiCaoInfo stay null.
     */
    public DistributionAmount(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getAiCaoInfo() {
        return aiCaoInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
