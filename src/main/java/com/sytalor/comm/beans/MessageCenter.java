package com.sytalor.comm.beans;

/**
 * @desc : 消息中心类别
 */
public class MessageCenter {
    /**
     * noReadNum is the count of unread messages in the category.
     */
    private int categoryId;
    private String categoryName;
    private String categoryImg;
    private String description;
    private int noReadNum;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Badge text: 100 or more shows as "99+", like the mall title badge.
     */
    public String getNoReadNumStr() {
        return noReadNum >= 100 ? "99+" : String.valueOf(noReadNum);
    }

    public boolean isShowRedNum() {
        return noReadNum > 0;
    }
}
