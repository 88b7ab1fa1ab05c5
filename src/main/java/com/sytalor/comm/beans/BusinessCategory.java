/*
 * One store category with id, name and image, Serializable; only id can be changed after
 * construction.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 商家分类
 */
public class BusinessCategory implements Serializable {
    /**
     * id 0 stands for all categories.
     */
    private int id;
    private String name;
    private String image;

    /**
     * Built locally with an id and a name only; image stays null.
     */
    public BusinessCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
