/*
 * A mall category with id, sort order, name, home icon image and list image, exposed read-only.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 商城分类
 */
public class MallType implements Serializable {
    /**
     * Starts at -1, so an instance built with either constructor keeps id -1 unless a parser
     * writes the field directly.
     */
    private int id = -1;
    private int sort;
    private String name;
    private String indexImage; // 首页图标
    private String image; // 列表图

    public MallType() {

    }

    public MallType(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public String getImage() {
        return image;
    }
}
