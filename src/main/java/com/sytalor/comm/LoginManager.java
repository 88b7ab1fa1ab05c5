/*
 * Keeps one in-memory copy of the logged-in user. It is backed by a JSON string saved in
 * preferences under TAG_LOGIN_USER_INFO, and the user's token is copied into the network client's
 * common parameters. Reads fill the in-memory copy from preferences on first use. setLoginUser
 * writes the user to memory and preferences, and logout clears memory, preferences and the token
 * parameter.
 */
package com.sytalor.comm;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.comm.utils.JsonUtils;
import com.sytalor.comm.utils.PrefsUtils;

/**
 * 描述：登录相关
 */
public class LoginManager {

    private static volatile LoginManager instance;
    private volatile LoginUser loginUser;

    private LoginManager() {
    }

    /**
     * Double-checked locking: because the field is volatile, the first check outside the lock sees
     * a fully built instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static LoginManager getInstance() {
        if (null == instance) {
            synchronized (LoginManager.class) {
                if (null == instance) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 同步本地数据
     */
    public void syncLogin() {
        getLoginUser();
        if (null != loginUser) {
            pushTokenToHttp();
        }
    }

    /**
     * 获得当前 token，未登录时为空字符串
     */
    public String getToken() {
        getLoginUser();
        return null != loginUser ? loginUser.getToken() : "";
    }

    /**
     * 添加到网络框架
     */
    public void pushTokenToHttp() {
        NetworkClient.getInstance().addCommonParam("token", loginUser.getToken());
    }

    /**
     * 获得用户登录信息
     */
    public LoginUser getLoginUser() {
        // Preferences are read only while the in-memory user is null; after that, later calls
        // return the held object without touching storage.
        if (null == loginUser) {
            loginUser = JsonUtils.fromJson(PrefsUtils.getInstance().getString("TAG_LOGIN_USER_INFO"), LoginUser.class);
        }
        return loginUser;
    }

    /**
     * 设置用户登录信息
     */
    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
        if (null != loginUser) {
            String json = JsonUtils.toJson(loginUser);
            PrefsUtils.getInstance().putString("TAG_LOGIN_USER_INFO", json);
            NetworkClient.getInstance().addCommonParam("token", loginUser.getToken());
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        loginUser = null;
        PrefsUtils.getInstance().putString("TAG_LOGIN_USER_INFO", "");
        NetworkClient.getInstance().addCommonParam("token", "");
    }
}
