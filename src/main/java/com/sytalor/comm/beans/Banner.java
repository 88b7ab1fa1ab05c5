package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 轮播图
 */
public class Banner implements Serializable {
    /**
     * type: 1 opens url in a web view, 2 opens all categories, 3 opens the goods objectId.
     */
    private int type;
    private String image;
    private String url;
    private int objectId;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public int getObjectId() {
        return objectId;
    }
}
