/*
 * Holds one invited user: phone number, nickname, date, amount, counts and a total. The display
 * getters substitute defaults for null values and show a masked phone number instead of the raw
 * one.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.utils.StringUtils;

/**
 * @desc : 邀请列表类
 */
public class MySpread {
    private String mobile;
    private String nickName;
    private String created;
    private String amount;
    private String counts;
    private String validCounts;
    private String tempMobile;
    private int total;

    public String getDate() {
        return created;
    }

    public String getMobileStr() {
        // Computes the mask once and caches it in tempMobile. Later calls return the cached text
        // even if mobile has changed. An empty mask result is recomputed on each call.
        if (TextUtils.isEmpty(tempMobile))
            tempMobile = StringUtils.maskPhoneNumber(mobile);
        return tempMobile;
    }

    public String getNickName() {
        // Stores "" back into the field in place of null. When the nickname is empty or equals the
        // raw phone number, the masked number is shown instead.
        nickName = nickName == null ? "" : nickName;
        return (TextUtils.isEmpty(nickName) || TextUtils.equals(nickName, mobile)) ? getMobileStr() : nickName;
    }

    public int getTotalNumber() {
        return total;
    }

    /**
     * Null counts read as "0" and a null amount as "0.00".
     */
    public String getValidCounts() {
        return validCounts == null ? "0" : validCounts;
    }

    public String getAmount() {
        return amount == null ? "0.00" : amount;
    }

    public String getCounts() {
        return counts == null ? "0" : counts;
    }
}
