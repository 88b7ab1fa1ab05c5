/*
 * One asset history record with time, remark and amount as strings, plus a flag for a row that
 * stands for no data.
 */
package com.sytalor.comm.beans;

public class MyAssetDetail {
    private String created;//时间
    private String remark;  //描述
    private String amount;  //数量
    private boolean isNotHaveData;

    public MyAssetDetail() {
    }

    /**
     * Builds a row with only the flag set; its time, remark and amount stay null.
     */
    public MyAssetDetail(boolean isNotHaveData) {
        this.isNotHaveData = isNotHaveData;
    }

    /**
     * Returns the created field unchanged.
     */
    public String getDateTime() {
        return created;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isNotHaveData() {
        return isNotHaveData;
    }

    public void setNotHaveData(boolean notHaveData) {
        isNotHaveData = notHaveData;
    }
}
