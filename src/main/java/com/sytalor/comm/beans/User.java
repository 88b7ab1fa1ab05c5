/*
 * Holds a user profile that is serializable. Its getters turn stored integer and string flags into
 * booleans and display labels for name, verification, membership, pay-password and role checks.
 */
package com.sytalor.comm.beans;

import android.text.TextUtils;

import com.sytalor.comm.utils.StringUtils;

import java.io.Serializable;

public class User implements Serializable {

    private int id;
    private String nickName;
    private String mobile;
    private String headImage;
    private String email;
    private String birthday;
    private int role;
    private int realName;//是否实名认证(0.否;1.是)
    private int memberLevel = 1;//会员等级 1:普通会员;2:中艾会员;3:黄金会员;4:铂金会员
    private String payPassword;//否设置支付密码(0.否;1.是)
    private int agentLevel;
    private int backupAgent; //是否可任替补人(0.否;1.是)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        // Falls back to the masked mobile when the nickname is empty or equals the mobile, so a
        // raw phone number is never shown as the name; getNickNameReal returns the stored value
        // instead.
        return TextUtils.isEmpty(nickName) || TextUtils.equals(mobile, nickName) ? StringUtils.maskPhoneNumber(mobile) : nickName;
    }

    public String getNickNameReal() {
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getRealName() {
        return realName;
    }

    public boolean isRealName() {
        // Any nonzero value counts as verified, as does getRealNameStr.
        return realName != 0;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public String getRealNameStr() {
        return realName == 0 ? "未实名认证" : "已实名认证";
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberLevelStr() {
        // Levels 1 to 3 have their own labels; every other value, including 0 or 5, gets the
        // level-4 label.
        return memberLevel == 1 ? "普通会员" : memberLevel == 2 ? "中艾会员" : memberLevel == 3 ? "黄金会员" : "铂金会员";
    }

    public boolean isMember() {
        // Only levels 3 and 4 count, so the default level 1 is not a member.
        return memberLevel == 3 || memberLevel == 4;
    }

    public boolean isAlternatePerson() {
        // Requires the backup flag to equal 1 and the agent level to be 3 or 4.
        return backupAgent == 1 && (agentLevel == 3 || agentLevel == 4);
    }

    public boolean isSetPayPassword() {
        // The flag is a string compared with "1", so null or "0" both give false.
        return TextUtils.equals(this.payPassword, "1");
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public boolean isUnionCompany() {
        // Only role 5 qualifies.
        return role == 5;
    }
}
