/*
 * One shipping address as sent by the server, Serializable so it can be passed whole between
 * screens. getMobileStr masks the mobile through StringUtils.maskPhoneNumber, and getAddressStr
 * glues the area fields and street together with no separator.
 */
package com.sytalor.comm.beans;

import com.sytalor.comm.utils.StringUtils;

import java.io.Serializable;

/**
 * @desc : 收货地址
 */
public class Address implements Serializable {
    /**
     * Field names follow the form fields of address save/update; isDefault is 1 for the default.
     */
    private int id;
    /**
     * Only the fields with setters (the area and the default flag) can be changed after the object
     * is built; the rest are read-only here.
     */
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String zip;
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The masked mobile, e.g. 138****5678.
     */
    public String getMobileStr() {
        return StringUtils.maskPhoneNumber(mobile);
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

    public String getAddress() {
        return address;
    }

    /**
     * The full address: province, city, district and street joined.
     */
    public String getAddressStr() {
        // Plain concatenation: "广东省" + "深圳市" + "南山区" + "科技路1号" gives "广东省深圳市南山区科技路1号".
        return province + city + district + address;
    }

    public String getZipCode() {
        return zip;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        // Only the value 1 counts as default; 0 and any other value give false.
        return isDefault == 1;
    }
}
