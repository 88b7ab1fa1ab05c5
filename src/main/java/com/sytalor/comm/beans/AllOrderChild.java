/*
 * One item line of an order, holding product fields plus copies of the parent order's number,
 * status, pay time and QQ contact, which are written through the setParent setters. It also
 * carries isStart, isEnd and isCenter flags for the item's position in a group. getProductPriceStr
 * picks a template by purchase type, getTotalAmountStr builds and caches a total label, and
 * getStatusStr maps status to fixed text. setParentId writes the item's own id field, so the item
 * id and the parent id are one value.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

import java.io.Serializable;

/**
 * 全部订单
 */

public class AllOrderChild implements Serializable {

    private int id;
    private String ordersNo;
    private int totalQty;
    private String storeName;
    private String goodsName;
    private String smallPic;
    private int goodsId;
    private int productId;
    private String productSpec;
    private int qty;
    private String payTime;
    private String qq;
    private double price;
    private double exchangePoint;
    private int status;
    private int purchase; //3:艾豆艾券，2艾券 1现金
    private String totalAmountStr;
    private double totalAmount;
    private double totalExchangePoint;
    private String created;
    /**
     * This class never sets these position flags itself; only their setters change them.
     */
    private boolean isStart;
    private boolean isEnd;
    private boolean isCenter;

    public String getStoreName() {
        return storeName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getProductId() {
        return productId;
    }

    public int getBuyNumber() {
        return qty;
    }

    public String getBuyNumberStr() {
        // Quantity 2 gives "x2".
        return String.valueOf("x" + qty);
    }

    public double getPrice() {
        return price;
    }

    public double getExchangePoint() {
        return exchangePoint;
    }

    public String getProductPriceStr() {
        String format = "";
        String amountStr = String.valueOf(price);
        String exchangeStr = String.valueOf(exchangePoint);
        // Purchase type 3 shows both price and points, 1 shows cash only and 2 shows points only.
        // Any other value returns "". For example, purchase 1 with price 9.9 formats the simple
        // price template with "9.9".
        if (purchase == 3) {
            format = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), amountStr, exchangeStr);
        } else if (purchase == 1) {
            format = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), amountStr);
        } else if (purchase == 2) {
            format = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), exchangeStr);
        }
        return format;

    }

    public String getProductSpec() {
        return productSpec;
    }

    public boolean isCouponPay() {
        // True only for the points-only type 2. Type 3, which also uses points, returns false.
        return purchase == 2;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public int getParentId() {
        // Reads the same id field that setParentId writes.
        return id;
    }

    public void setParentId(int parentId) {
        this.id = parentId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalExchangePoint() {
        return totalExchangePoint;
    }

    public void setTotalExchangePoint(double totalExchangePoint) {
        this.totalExchangePoint = totalExchangePoint;
    }

    public String getTotalAmountStr() {

        if (!TextUtils.isEmpty(totalAmountStr)) {
            return totalAmountStr;
        }

        // Follows the same four-way rule as AllOrder.getTotalPriceStr, applied to totalAmount and
        // totalExchangePoint; 0 and 30 give "30.0艾券". The total setters do not clear this cache,
        // so a label built before they are called stays.
        if (totalAmount == 0 && totalExchangePoint == 0) {
            totalAmountStr = "¥ 0.00";

        } else if (totalAmount != 0 && totalExchangePoint != 0) {
            totalAmountStr = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods),
                    String.valueOf(totalAmount), String.valueOf(totalExchangePoint));

        } else if (totalAmount == 0 && totalExchangePoint != 0) {
            totalAmountStr = String.valueOf(totalExchangePoint + "艾券");

        } else if (totalAmount != 0 && totalExchangePoint == 0) {
            totalAmountStr = String.valueOf("¥ " + totalAmount);
        }
        return totalAmountStr;
    }

    public int getTotalNumber() {
        return totalQty;
    }

    public void setTotalNumber(int totalNumber) {
        totalQty = totalNumber;
    }

    public String getStatusStr() {
        String statusStr = "";
        // Codes 1 to 4 map to awaiting payment, awaiting shipment, awaiting receipt and completed.
        // Any other code is shown as cancelled.
        switch (status) {
            case 1:
                statusStr = "待付款";
                break;
            case 2:
                statusStr = "待发货";
                break;
            case 3:
                statusStr = "待收货";
                break;
            case 4:
                statusStr = "已完成";
                break;
            default:
                statusStr = "已取消";

        }
        return statusStr;
    }

    public boolean isShowPayDate() {
        // The pay date is hidden for status 0 and 1 and shown for every other code, cancelled ones
        // included.
        return !(status == 1 || status == 0);
    }

    public void setParentStatus(int status) {
        // Writes the status field that getStatusStr, isShowPayDate and isOrderFinish all read.
        this.status = status;
    }

    public int getParentStatus() {
        return status;
    }

    public boolean isOrderFinish() {
        return status == 4;
    }

    public void setParentOrdersNo(String ordersNo) {
        // Overwrites the item's own ordersNo, which getParentOrdersNo then reads back.
        this.ordersNo = ordersNo;
    }

    public String getParentOrdersNo() {
        return ordersNo;
    }

    public void setParentPayDate(String payTime) {
        this.payTime = payTime;
    }

    public String getParentPayDate() {
        return payTime;
    }

    public String getOrderCreatedDate() {
        // Unlike the parent-prefixed fields, created has no setter in this class.
        return created;
    }

    public String getParentQQ() {
        return qq;
    }

    public void setParentQQ(String qq) {
        this.qq = qq;
    }
}
