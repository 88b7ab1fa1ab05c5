package com.sytalor.comm.beans;

/**
 * @desc : 登录用户
 */
public class LoginUser {
    /**
     * Stored as JSON in preferences by LoginManager; token is sent with every request.
     */
    private String token;
    private User user;
    private MyAccount account;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public MyAccount getAccount() {
        return account;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
