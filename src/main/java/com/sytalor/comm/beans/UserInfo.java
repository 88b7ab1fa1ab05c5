package com.sytalor.comm.beans;

/**
 * @desc : 用户资料
 */
public class UserInfo {
    /**
     * sex is the value sent by the profile screen: "1" 男, "2" 女.
     */
    private String sex;

    /**
     * The gender as shown: "男" for "1", "女" for "2", otherwise "".
     */
    public String getGender() {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "";
    }
}
