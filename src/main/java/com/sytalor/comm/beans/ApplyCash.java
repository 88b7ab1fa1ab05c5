/*
 * Withdrawal-application record whose getters substitute "0.00" for missing amounts and "" for a
 * missing date or card number, so views can bind them without null checks. getCardNoLastFour
 * derives the card tail from getCardNo and caches it, and getAwardCashStatusTxtColor maps
 * settlementStatus to a colour.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * 艾家申请提现
 */

public class ApplyCash {

    private String inAccount;
    private String serviceCharge;
    private String settlementStart;
    private String awardCash;
    private String bankName;
    private String cardNo;
    private int settlementStatus; //1结算中，2:已打款，其他:结算失败
    private String cardNoFour;

    public String getInAccount() {
        return inAccount == null ? "0.00" : inAccount;
    }

    public void setInAccount(String inAccount) {
        this.inAccount = inAccount;
    }

    public String getServiceCharge() {
        return serviceCharge == null ? "0.00" : serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getSettlementStart() {
        return settlementStart == null ? "" : settlementStart;
    }

    public void setSettlementStart(String settlementStart) {
        this.settlementStart = settlementStart;
    }

    public String getBankName() {
        // Unlike the other getters, this returns the bank name as stored, null included.
        return bankName;

    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }

    /**
     * Cached after the first call. A card number shorter than 4 characters, empty included, is
     * returned whole.
     */
    public String getCardNoLastFour() {

        if (!TextUtils.isEmpty(cardNoFour)) {
            return cardNoFour;
        }
        // getCardNo maps null to "", so substring always runs on a non-null string; "ABCDEFG"
        // yields "DEFG". An empty result is treated as unset by the check above and is recomputed
        // on each call.
        String cardNoStr = getCardNo();
        cardNoFour = cardNoStr.substring(Math.max(0, cardNoStr.length() - 4), cardNoStr.length());
        return cardNoFour;
    }

    public void setCardNo(String cardNo) {
        // Does not clear cardNoFour, so a tail cached earlier survives a new card number.
        this.cardNo = cardNo;
    }


    public int getSettlementStatus() {
        return settlementStatus;
    }

    public int getAwardCashStatusTxtColor() {
        // Status 1 and status 2 have their own colours, and every other status gets the failure
        // colour.
        return settlementStatus == 1 ? ResourceUtils.getColor(R.color.color_1BAA4A)
                : (settlementStatus == 2 ? ResourceUtils.getColor(R.color.color_333333) : ResourceUtils.getColor(R.color.color_E64239));
    }

    public String getAwardCash() {
        return awardCash == null ? "0.00" : awardCash;
    }

}
