/*
 * One membership card with number, type code and expiry date.
 */
package com.sytalor.comm.beans;

public class MemberCard {
    private String cardNo;
    private int cardType;   //1:金卡，2:铂金卡
    private String expireDate;

    public String getCardTypeName() {
        // Type 1 gives the gold label, and every other value, not only 2, gives the platinum
        // label.
        return cardType == 1 ? "黄金会员" : "铂金会员";
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
