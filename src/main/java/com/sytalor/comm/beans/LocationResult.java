/*
 * A location fix turned into province, city and district names plus coordinates. All five fields
 * are filled through setters.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 定位结果
 */
public class LocationResult {
    private String province;
    private String city;
    private String district;
    /**
     * Both coordinates stay 0.0 until setLongitude and setLatitude are called, so an unset result
     * reads as 0, 0.
     */
    private double longitude;
    private double latitude;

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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
