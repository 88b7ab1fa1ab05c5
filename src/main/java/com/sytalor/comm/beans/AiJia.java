package com.sytalor.comm.beans;

/**
 * @desc : 艾家入驻类型
 */
public class AiJia {
    /**
     * type: 0 运营中心, 1 合伙人, 2 线上店, 3 线下店; enterNum is the count already entered.
     */
    private int type;
    private String name;
    private String image;
    private String description;
    private int enterNum;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getEnterNum() {
        return enterNum;
    }
}
