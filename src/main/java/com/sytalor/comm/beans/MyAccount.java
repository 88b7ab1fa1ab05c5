/*
 * Account balances kept as strings. Each *Str getter turns a raw value into display text, while
 * the plain getters and setters pass raw values through, nulls included.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

public class MyAccount implements Serializable {
    private String aiCao;
    private String aiMiao;
    private String aiCoupon;
    private String distributionAmount;    //金额

    public String getAiCaoStr() {
        // Null becomes "0.00", and ".00" is added only when there is no decimal point. For
        // example, "12" becomes "12.00" and "12.5" stays "12.5", not padded. An empty string
        // becomes ".00".
        String result = aiCao == null ? "0.00" : aiCao;
        if (!result.contains(".")) {
            result += ".00";
        }
        return result;
    }

    public String getAiMiaoStr() {
        String result = aiMiao == null ? "0.00" : aiMiao;
        if (!result.contains(".")) {
            result += ".00";
        }
        return result;
    }

    public String getAiCouponStr() {
        String result = aiCoupon == null ? "0.00" : aiCoupon;
        if (!result.contains(".")) {
            result += ".00";
        }
        return result;
    }

    /**
     * 分销总金额
     */
    public String getDistributionAmountStr() {
        // Uses the same rule for the distribution total: null becomes "0.00" and "30" becomes
        // "30.00".
        String result = distributionAmount == null ? "0.00" : distributionAmount;
        if (!result.contains(".")) {
            result += ".00";
        }
        return result;
    }

    public String getAiCao() {
        return aiCao;
    }

    public void setAiCao(String aiCao) {
        this.aiCao = aiCao;
    }

    public String getAiMiao() {
        return aiMiao;
    }

    public void setAiMiao(String aiMiao) {
        this.aiMiao = aiMiao;
    }

    public String getAiCoupon() {
        return aiCoupon;
    }

    public void setAiCoupon(String aiCoupon) {
        this.aiCoupon = aiCoupon;
    }

    public String getDistributionAmount() {
        return distributionAmount;
    }

    public void setDistributionAmount(String distributionAmount) {
        this.distributionAmount = distributionAmount;
    }
}
