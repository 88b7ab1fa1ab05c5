/*
 * Review entry whose getters fill in display defaults: a date cut from the created timestamp, an
 * anonymous name when none is set, and a grade and text that fall back to the goods or store parts
 * of the review. The fallback grade and text are cached in the grade and content fields.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.utils.StringUtils;

public class Comment {

    private int id;
    private String userName;
    private String userHeadImage;
    private int grade;
    private String content = "";
    private int goodsCommentGrade;
    private int storeCommentGrade;
    private String goodsCommentContent;
    private String storeCommentContent;
    private String created;
    private String specifications;
    private String userMobile;

    public String getDateTime() {
        // A non-null created value must contain a space; the text before the first space is
        // returned, so "A B" gives "A".
        return created == null ? "" : created.substring(0, created.indexOf(" "));
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        // Null shows the anonymous label. A name equal to the user's mobile is masked so the raw
        // number is not shown, and other names pass through unchanged.
        return userName == null ? "匿名" : (TextUtils.equals(userName, userMobile) ? StringUtils.maskPhoneNumber(userName) : userName);
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public String getSpecifications() {
        return specifications == null ? "" : specifications;
    }

    public int getCommentGrade() {

        // A positive grade is used as is. Otherwise the higher of the goods and store grades is
        // stored, so goods 3 and store 5 give 5. When both are 0, 1 is returned while grade stays
        // 0.
        if (grade > 0) {
            return grade;
        }

        grade = Math.max(goodsCommentGrade, storeCommentGrade);
        if (grade == 0) {
            return 1;
        }

        return grade;
    }


    public String getCommentContent() {

        // content starts as "", so the first call falls through to the fallback. Goods text wins
        // over store text, and when both are empty the result stays "".
        if (!TextUtils.isEmpty(content)) {
            return content;
        }

        if (!TextUtils.isEmpty(goodsCommentContent)) {
            content = goodsCommentContent;
        } else if (!TextUtils.isEmpty(storeCommentContent)) {
            content = storeCommentContent;
        }
        return content;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
