/*
 * Display-ready view of one record that mixes settlement, payout and order data. Most getters
 * replace null text with "" or a default amount, mask phone numbers through StringUtils, and map
 * numeric status codes to fixed Chinese labels and colour ints. The price, total and address
 * strings are built from the raw fields on first request and kept in mTempProductPrice,
 * mTotalAmount and tempAddress. Later setter calls on the raw fields do not reach those strings
 * until the cache is emptied, and only the address cache can be reset, through setTempAddress.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;

public class AiJiaCenter {

    private String id;
    private String awardCash;
    private String created;
    private String type;
    private String serviceCharge;
    private int settlementStatus;
    private String amount;
    private String paidAmount;
    private int state;
    private String ordersNo;
    private int ordersStatus;
    private String ordersAmount;
    private String ordersCity;
    private String ordersProvince;
    private String ordersDistrict;
    private String ordersAddress;
    private String ordersName;
    private String ordersMobile;
    private String goodsName;
    private String productSpec;
    private int productQty;
    private double productExchangePoint;
    private double productPrice;
    private String userNickName;
    private String userMobile;
    private String nickName;
    private String mobile;
    private String mTemp;
    /**
     * Cache for getProductPrice; null or empty means it has not been built yet.
     */
    private String mTempProductPrice;
    /**
     * Cache for getTotalPrice; null or empty means it has not been built yet.
     */
    private String mTotalAmount;
    /**
     * Cache for getOrdersAddress; setTempAddress can overwrite it, or clear it so the address is
     * rebuilt.
     */
    private String tempAddress;

    public String getUserNickName() {
        return userNickName == null ? "" : userNickName;
    }

    public String getUserMobile() {
        // Returns the masked form from StringUtils rather than the raw number.
        return StringUtils.maskPhoneNumber(userMobile);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAwardCash() {
        return awardCash;
    }

    public String getDate() {
        return created == null ? "" : created;
    }

    public String getServiceCash() {
        // A missing charge defaults to "0.0000". A value with no decimal point gets ".0000"
        // appended, so "5" becomes "5.0000", while "5.5" is returned unchanged rather than padded
        // to four places.
        String serviceCash = serviceCharge;
        if (serviceCash == null) {
            serviceCash = "0.0000";
        }
        if (!serviceCash.contains(".")) {
            serviceCash += ".0000";
        }
        return serviceCash;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public String getSettlementStatusStr() {
        // Code 1 maps to the withdrawing label and 2 to the paid-out label. Every other code, 0
        // included, falls to the withdrawal-failed label.
        return settlementStatus == 1 ? "提现中"
                : (settlementStatus == 2 ? "已打款" : "提现失败");
    }

    public int getSettlementStatusTxtColor() {
        // Uses the same three-way split as getSettlementStatusStr, and returns a resolved colour
        // int rather than a resource id.
        return settlementStatus == 1 ? ResourceUtils.getColor(R.color.color_1BAA4A)
                : (settlementStatus == 2 ? ResourceUtils.getColor(R.color.color_0D983B) : ResourceUtils.getColor(R.color.color_E64239));
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }


    // 价格，已计算过则直接返回缓存值
    public String getProductPrice() {
        String price;
        // The template is chosen by which of price and points are non-zero: both use the combined
        // recommend-goods format, and one alone uses the simple price or simple point format. For
        // example, price 12.5 with points 0 formats string_goods_simple_price with "12.5".
        if (!TextUtils.isEmpty(mTempProductPrice)) {
            price = mTempProductPrice;
        } else if (productPrice != 0 && productExchangePoint != 0) {
            mTempProductPrice = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods),
                    String.valueOf(productPrice), String.valueOf(getProductExchangePoint()));
            price = mTempProductPrice;
        } else if (productPrice != 0) {
            mTempProductPrice = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(productPrice));
            price = mTempProductPrice;
        } else if (productExchangePoint != 0) {
            mTempProductPrice = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), String.valueOf(getProductExchangePoint()));
            price = mTempProductPrice;
        } else {
            // Both values are zero, so nothing is formatted and the unfilled cache, normally null,
            // is returned.
            price = mTempProductPrice;
        }
        return price;
    }

    public double getProductExchangePoint() {
        return productExchangePoint;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public String getProductQty() {
        // Prefixes the quantity with "x", so 3 gives "x3".
        return "x" + productQty;
    }

    public String getOrdersProvince() {
        return ordersProvince == null ? "" : ordersProvince;
    }

    // 计算总金额
    public String getTotalPrice() {
        if (!TextUtils.isEmpty(mTotalAmount)) {
            return mTotalAmount;
        }
        // Points are multiplied by quantity but the cash price is not. Price 10, points 5 and qty
        // 3 give the combined format with "10.0" and "15.0".
        double exchangePoint = productExchangePoint * productQty;
        if (productPrice != 0 && exchangePoint != 0) {
            mTotalAmount = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods),
                    String.valueOf(productPrice), String.valueOf(exchangePoint));
        } else if (productPrice != 0) {
            mTotalAmount = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), String.valueOf(productPrice));
        } else if (exchangePoint != 0) {
            mTotalAmount = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), exchangePoint);
        }
        // When price and the multiplied points are both zero, nothing is assigned and the result
        // may be null.
        return mTotalAmount;
    }

    public void setOrdersProvince(String ordersProvince) {
        this.ordersProvince = ordersProvince;
    }

    public String getOrdersCity() {
        return ordersCity == null ? "" : ordersCity;
    }

    public void setOrdersCity(String ordersCity) {
        this.ordersCity = ordersCity;
    }

    public String getOrdersDistrict() {
        return ordersDistrict == null ? "" : ordersDistrict;
    }

    public String getOrdersAddress() {
        if (!TextUtils.isEmpty(tempAddress)) {
            return tempAddress;
        }
        // Province, city, district and street are joined with no separators, followed by a space,
        // the recipient name, a space and the masked mobile. Null parts add empty text, so an
        // all-null record yields just two spaces.
        tempAddress = getOrdersProvince()
                + getOrdersCity()
                + getOrdersDistrict()
                + (ordersAddress == null ? "" : ordersAddress)
                + " "
                + getOrdersName()
                + " "
                + getOrdersMobile();
        return tempAddress;
    }

    public void setOrdersAddress(String ordersAddress) {
        this.ordersAddress = ordersAddress;
    }

    /**
     * Overwrites the address cache. Passing null or "" makes the next getOrdersAddress rebuild the
     * address from the current fields.
     */
    public void setTempAddress(String tempAddress) {
        this.tempAddress = tempAddress;
    }

    public String getOrdersAmount() {
        return ordersAmount;
    }

    public void setOrdersAmount(String ordersAmount) {
        this.ordersAmount = ordersAmount;
    }

    public String getOrderStatusStr() {
        // Codes 1 to 4 map to awaiting payment, awaiting shipment, awaiting receipt and completed.
        // Any other code, 0 included, is shown as cancelled.
        String str = "";
        switch (ordersStatus) {
            case 1:
                str = "待付款";
                break;
            case 2:
                str = "待发货";
                break;
            case 3:
                str = "待收货";
                break;
            case 4:
                str = "已完成";
                break;
            default:
                str = "已取消";

        }
        return str;
    }

    public int getOrderStatusColor() {
        // Returns one fixed colour whatever ordersStatus holds.
        return ResourceUtils.getColor(R.color.color_0D983B);
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public int getPaidStateColor() {
        // State 0 (settling) and state 1 (paid) get their own colours, and every other state uses
        // the failure colour, matching getPaidStateStr.
        return (state == 0 ? ResourceUtils.getColor(R.color.color_1BAA4A)
                : (state == 1 ? ResourceUtils.getColor(R.color.color_0D983B) : ResourceUtils.getColor(R.color.color_E64239)));
    }

    public String getPaidStateStr() {
        String str = "";
        // Case 2 and the default branch give the same settlement-failed label.
        switch (state) {
            case 0:
                str = "结算中";
                break;
            case 1:
                str = "已打款";
                break;
            case 2:
                str = "结算失败";
                break;
            default:
                str = "结算失败";
                break;
        }
        return str;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getMobile() {
        return StringUtils.maskPhoneNumber(mobile);
    }

    public String getAmount() {
        // Defaults to "0.00" when the amount is absent.
        return amount == null ? "0.00" : amount;
    }

    public String getOrdersName() {
        return ordersName == null ? "" : ordersName;
    }

    public String getOrdersMobile() {
        // Null becomes "" before masking, so the masking helper only receives non-null input here.
        return ordersMobile == null ? "" : StringUtils.maskPhoneNumber(ordersMobile);
    }
}
