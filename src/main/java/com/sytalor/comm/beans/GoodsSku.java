/*
 * One specification value with an id and text. isSelected() and setSelected() use the field
 * isSelect, while isDelete() returns the inverse of the separate field isSelected.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

public class GoodsSku implements Serializable {
    private int id;
    private String value;
    private boolean isSelect;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setSelected(boolean selected) {
        isSelect = selected;
    }

    public boolean isDelete() {
        return !isSelected;
    }
}
