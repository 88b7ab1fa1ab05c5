/*
 * A picked province, city and district, held as three mutable strings. It is Serializable so a
 * pick can travel between screens.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 选择的省市区
 */
public class AreaResult implements Serializable {
    private String province;
    private String city;
    private String district;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public AreaResult() {
    }

    /**
     * Arguments are taken in the order province, city, district.
     */
    public AreaResult(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
