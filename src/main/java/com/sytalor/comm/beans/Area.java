/*
 * Plain pair of a region code and a region name, readable only through getters.
 */
package com.sytalor.comm.beans;

/**
 * areaCode	地区代码
 * name	 地区名称
 */

public class Area {

    private String areaCode;
    private String name;

    public String getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }

}
