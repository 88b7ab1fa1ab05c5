/*
 * Serializable summary record whose getters expose fields under other names: titleValue is read
 * through getGradeValue and idValue through getStoreId. Income and balance fall back to "0.00"
 * when unset, while the title is returned as stored.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

public class AiJiaCenterInfo implements Serializable {

    private int idValue;
    private String titleValue;
    private String incomeValue;
    private String balanceValue;

    public String getGradeValue() {
        return titleValue;
    }

    public String getIncomeValue() {
        return incomeValue == null ? "0.00" : incomeValue;
    }

    public String getBalanceValue() {
        return balanceValue == null ? "0.00" : balanceValue;
    }

    public int getStoreId() {
        return idValue;
    }

    public void setIdValue(int idValue) {
        this.idValue = idValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public void setIncomeValue(String incomeValue) {
        this.incomeValue = incomeValue;
    }

    public void setBalanceValue(String balanceValue) {
        this.balanceValue = balanceValue;
    }

}
