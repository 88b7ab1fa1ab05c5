/*
 * Describes a followed entry that combines store data with goods data. The store data are id,
 * name, picture and a province, city, district and street address. The goods data are id, name,
 * picture, price and exchange points kept as strings, plus a string purchase code.
 * getProductPriceStr picks a formatted string resource by that code. getAddressStr builds one
 * location line from the four null-safe location getters.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

import java.io.Serializable;

/**
 * @desc :我的关注
 */
public class Follow implements Serializable {
    private String sId;
    private String sName;
    private String sBigPic;
    private String sProvince;
    private String sCity;
    private String sDistrict;
    private String sAddress;
    private String gId;
    private String gName;
    private String gBigPic;
    private String productExchangePoint;
    private String productPrice;
    private String gPurchase;

    public String getsId() {
        return sId;
    }

    public String getsName() {
        return sName;
    }

    public String getsBigPic() {
        return sBigPic;
    }

    /**
     * Each location getter turns null into "", so getAddressStr never contains the text "null".
     */
    public String getsProvince() {
        return sProvince == null ? "" : sProvince;
    }

    public String getsCity() {
        return sCity == null ? "" : sCity;
    }

    public String getsDistrict() {
        return sDistrict == null ? "" : sDistrict;
    }

    public String getsAddress() {
        return sAddress == null ? "" : sAddress;
    }

    public String getgId() {
        return gId;
    }

    public String getgName() {
        return gName;
    }

    public String getgBigPic() {
        return gBigPic;
    }

    public String getProductExchangePoint() {
        return productExchangePoint;
    }

    public String getProductPriceStr() {
        String msg = "";
        // Compares the purchase code as a string. "3" fills in both price and points, "1" only the
        // price and "2" only the points. Any other value, including null, returns "".
        if (TextUtils.equals("3", gPurchase)) {
            msg = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), String.valueOf(productPrice), getProductExchangePoint());
        } else if (TextUtils.equals("1", gPurchase)) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(productPrice));
        } else if (TextUtils.equals("2", gPurchase)) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), getProductExchangePoint());
        }
        return msg;
    }

    public String getAddressStr() {
        // Joins the parts with no separator. For example, province "A", city null, district "C"
        // and address "D" give "ACD".
        return getsProvince() + getsCity() + getsDistrict() + getsAddress();
    }
}
