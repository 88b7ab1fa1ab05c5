/*
 * Serializable holder for an activity area entry: an id, a display name, the linked goods id and
 * an image reference, all exposed through getters only.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

public class ActivityArea implements Serializable {
    private int id;
    private String name;
    private int goodsId;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }
}
