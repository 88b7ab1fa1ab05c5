/*
 * Identity-verification record: name, card number, three image strings (front, back, handheld), a
 * status code and a rejection reason. The images have setters, and clearAllImages resets only
 * them.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class RealName implements Serializable {
    private String name;
    private String cardNo;
    private String positiveImage;     //正面照
    private String reverseImage;   //反面照
    private String handheldImage;    //手持照
    private int checkStatus;        //1：审核中 2：审核通过 3：审核不通过
    private String checkReason;

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPositiveImage() {
        return positiveImage;
    }

    public String getReverseImage() {
        return reverseImage;
    }

    public String getHandheldImage() {
        return handheldImage;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCheckStatusStr() {
        // 1, 2 and 3 map to the in-review, approved and rejected labels. Any other code, including
        // 0, gives "".
        String msg = "";
        switch (checkStatus) {
            case 1:
                msg = "审核中";
                break;
            case 2:
                msg = "审核通过";
                break;
            case 3:
                msg = "审核不通过";
                break;
        }
        return msg;
    }

    public void setPositiveImage(String positiveImage) {
        this.positiveImage = positiveImage;
    }

    public void setReverseImage(String reverseImage) {
        this.reverseImage = reverseImage;
    }

    public void setHandheldImage(String handheldImage) {
        this.handheldImage = handheldImage;
    }

    public boolean isEmptyAllImages() {
        // Returns true as soon as any one of the three images is null or empty, and false only
        // when all three are present.
        return TextUtils.isEmpty(positiveImage) || TextUtils.isEmpty(reverseImage) || TextUtils.isEmpty(handheldImage);
    }

    public void clearAllImages() {
        // Resets only the three images; name, card number, status and reason keep their values.
        positiveImage = null;
        reverseImage = null;
        handheldImage = null;
    }

    public String getCheckReason() {
        // Returns "" in place of null so the reason can be shown directly.
        return checkReason == null ? "" : checkReason;
    }
}
