/*
 * Settlement-application record for earnings, holding the amounts as strings returned unchanged
 * and mapping settlementStatus to a text colour.
 */
package com.sytalor.comm.beans;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

public class ApplyProfit {
   /**
    * id	结算申请Id
    awardAiCao	申请收益宝收益
    memberAmount	收益宝会员金额
    serviceAmount	服务费
    inAccount	实收金额
    settlementStart	申请时间
    settlementStatus	结算状态【1结算中，2已打款，其他结算失败】*/



    private int id;
    private String awardAiCao;
    private String memberAmount;
    private String serviceAmount;
    private String inAccount;
    private String settlementStart;
    private int settlementStatus;

    public int getId() {
        return id;
    }

    public String getAwardAiCao() {
        return awardAiCao;
    }

    public String getMemberAmount() {
        return memberAmount;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public String getInAccount() {
        return inAccount;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    /**
     * Exposes the settlementStart field under a Date-suffixed name and returns it as stored,
     * possibly null.
     */
    public String getSettlementStartDate() {
        return settlementStart;
    }

    public int getSettlementStatusTxtColor() {
        // Status 1 and status 2 pick their own colours and any other status the failure colour.
        // Unlike ApplyCash, status 2 here uses color_0D983B.
        return settlementStatus == 1 ? ResourceUtils.getColor(R.color.color_1BAA4A)
                : (settlementStatus == 2 ? ResourceUtils.getColor(R.color.color_0D983B) : ResourceUtils.getColor(R.color.color_E64239));

    }
}
