/*
 * Carries one support order for display: buyer, recipient, shipping, support-period and image
 * fields. Almost every string getter turns null into an empty string, so callers can concatenate
 * without null checks. Several getters build display text from those safe parts: the support
 * period, the receiver line, the full address and a shipping-status label. Images are stored as a
 * JSON string and parsed again on each call to getImages.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sytalor.comm.utils.JsonUtils;

import java.util.List;

public class SupportOrder {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_5 = 5;
    public static final int TYPE_7 = 7;
    public static final int TYPE_10 = 10;
    public static final int TYPE_99 = 99;

    private int id;
    private int categoryType;
    private int shipStatus;//1代待发货,2发货中,3已完成
    private String uNickName;
    private String uMobile;
    private String ylName;
    private String ylType;
    private String ylDate;
    private String created;
    private String linkman;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String lifebuddName;
    private String lifebuddSx;
    private String logistics;
    private String waybill;
    private String remark;
    private String images;//JSON array of Image
    private String photoStatus;
    private String content;
    private String faneName;
    private String lightName;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    /**
     * Like the other string getters here, returns "" instead of null.
     */
    public String getUNickName() {
        return uNickName == null ? "" : uNickName;
    }

    public String getUMobile() {
        return uMobile == null ? "" : uMobile;
    }

    public String getYlName() {
        return ylName == null ? "" : ylName;
    }

    public String getYlType() {
        return ylType == null ? "" : ylType;
    }

    public String getYlDate() {
        return ylDate == null ? "" : ylDate;
    }

    public String getCreated() {
        return created == null ? "" : created;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    /**
     * Returns "" only when both ends are empty; if only one is set the other side is blank, e.g.
     * start "A" with end null gives "A至".
     */
    public String getSupportTime() {
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
            return "";
        return getStartTime() + "至" + getEndTime();
    }

    public String getLinkman() {
        return linkman == null ? "" : linkman;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getReceiver() {
        // Joins with a single space, so a missing linkman and a missing mobile still yield " ".
        return getLinkman() + " " + getMobile();
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getAddress() {
        // Concatenates province, city, district and street with no separators; each null part
        // contributes "".
        return getProvince() + getCity() + getDistrict() + (address == null ? "" : address);
    }

    public int getShipStatus() {
        return shipStatus;
    }

    public String getSendStatus() {
        // Statuses 1, 2 and 3 map to their labels, and any other value, including 0, gets the same
        // label as status 1.
        return shipStatus == 1 ? "待发货" : shipStatus == 2 ? "发货中" : shipStatus == 3 ? "已完成" : "待发货";
    }

    public int getCategoryType() {
        return categoryType;
    }

    public String getLifebuddName() {
        return lifebuddName == null ? "" : lifebuddName;
    }

    public String getLifebuddSx() {
        return lifebuddSx == null ? "" : lifebuddSx;
    }

    public String getLogistics() {
        return logistics == null ? "" : logistics;
    }

    public String getWaybill() {
        return waybill == null ? "" : waybill;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    /**
     * Parses the JSON into a new list on every call; a null field returns null rather than an
     * empty list.
     */
    public List<Image> getImages() {
        return images != null ? JsonUtils.fromJsonType(images, new TypeToken<List<Image>>() {
        }) : null;
    }

    public String getPhotoStatus() {
        return photoStatus == null ? "" : photoStatus;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getFaneName() {
        return faneName == null ? "" : faneName;
    }

    public String getLightName() {
        return lightName == null ? "" : lightName;
    }

}
