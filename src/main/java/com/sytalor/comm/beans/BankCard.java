/*
 * Serializable bank card holding a bank name, a card number, a type and an id. Two display strings
 * are derived from the card number and cached on first build: a bank-name-plus-last-four label and
 * a masked number.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.utils.LogUtils;

import java.io.Serializable;

public class BankCard implements Serializable {

    private String bankName;
    private String cardNo;
    private int type;
    private String number;
    private String nameLatterFour;
    private int id;

    /**
     * type is set only here; the no-argument constructor leaves it at 0.
     */
    public BankCard(int type) {
        this.type = type;
    }

    public BankCard() {

    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Cached once built. A null cardNo throws here, an under-4-character one is shown whole, and a
     * null bankName prints as "null".
     */
    public String getNameAndLatterFour() {

        if (TextUtils.isEmpty(nameLatterFour)) {
            nameLatterFour = bankName + "(" + cardNo.substring(Math.max(0, cardNo.length() - 4), cardNo.length()) + ")";
        }
        return nameLatterFour;
    }

    // 卡号除后四位外以 * 遮盖，每四位插入一个空格
    public String getNumber() {

        // A null cardNo leaves number null. Only the length of the leading part survives, because
        // it is replaced by that many stars. Spaces follow each full group of four stars, then the
        // last four characters are appended. A 12-character number gives "**** **** " plus the
        // last four. With fewer than four stars no space is added, so 6 characters give "**"
        // directly followed by the last four.
        if (TextUtils.isEmpty(number) && cardNo != null) {

            StringBuilder builder = new StringBuilder(cardNo.substring(0, Math.max(0, cardNo.length() - 4)));
            // The prefix is copied only to measure its length; it is deleted at once and replaced
            // by the same number of '*'.
            int oldLength = builder.length();
            builder.delete(0, oldLength);
            for (int i = 0; i < oldLength; i++) {
                builder.append("*");
            }


            int strLength = builder.length();
            int insertNumber = strLength / 4;
            if (insertNumber > 0) {
                for (int i = 1; i <= insertNumber; i++) {
                    int postion = i * 4 + (i - 1);
                    if (builder.length() >= postion) {
                        builder.insert(postion, " ");
                    }

                }
                // Ensures the stars end with a space when they are not a multiple of four; 6 stars
                // become "**** ** ".
                int length = builder.length();
                String temp = builder.substring(length - 1, length);
                if (!TextUtils.equals(temp, " ")) {
                    builder.insert(length , " ");
                }

            }
            number = builder.toString() + cardNo.substring(Math.max(0, cardNo.length() - 4), cardNo.length());
            LogUtils.legendError(number);
        }
        return number;
    }


    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
