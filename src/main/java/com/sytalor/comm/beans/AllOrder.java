/*
 * One order with its cash amount, points, status, pay time, QQ contact and list of AllOrderChild
 * items. getTotalPriceStr builds a price label from amount and exchangePoint and caches it in
 * totalPriceStr.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

import java.util.List;

/**
 * 全部订单
 */

public class AllOrder {

    private int id;
    private String ordersNo;
    private double amount;
    private double exchangePoint;
    private String totalPriceStr;
    private int status;
    private String payTime;
    private String qq;
    private int totalQty;
    private List<AllOrderChild> details;

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getTotalPriceStr() {
        if (!TextUtils.isEmpty(totalPriceStr)) {
            return totalPriceStr;
        }

        // Zero in both gives a fixed "¥ 0.00", and non-zero in both uses the combined template.
        // Points alone become, for example, "20.0艾券", and cash alone becomes "¥ 12.5". The four
        // branches cover every case, so the label is always assigned on the first call.
        if (amount == 0 && exchangePoint == 0) {
            totalPriceStr = "¥ 0.00";

        } else if (amount != 0 && exchangePoint != 0) {
            totalPriceStr = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods),String.valueOf(amount), String.valueOf(exchangePoint));

        } else if (amount == 0 && exchangePoint != 0) {
            totalPriceStr = String.valueOf(exchangePoint + "艾券");

        } else if (amount != 0 && exchangePoint == 0) {
            totalPriceStr = String.valueOf("¥ " + amount);
        }
        return totalPriceStr;
    }
    public double getAmount() {
        return amount;
    }

    public double getExchangePoint() {
        return exchangePoint;
    }

    public int getId() {
        return id;
    }

    public List<AllOrderChild> getDetails() {
        return details;
    }

    /**
     * Reads the totalQty field, not the size of details.
     */
    public int getTotalNumber() {
        return totalQty;
    }

    public int getStatus() {
        return status;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getQQ() {
        return qq;
    }
}
