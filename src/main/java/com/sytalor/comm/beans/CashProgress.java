package com.sytalor.comm.beans;

/**
 * @desc : 提现进度
 */
public class CashProgress {
    /**
     * type: 0 not reached, 1 and 2 reached, 3 failed.
     */
    private int type;
    private String title;

    public CashProgress(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
