/*
 * Pairs an int resource id with a label for one personal-center option.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 个人中心选项
 */
public class CenterChild {
    private int resId;
    private String name;

    public CenterChild(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
