/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.sytalor.zazx;

/**
 * 应用权限定义
 */

public final class AppPermissions {
    public static final class JPushPermission {
        public static final String PERMISSION_JPUSH_MESSAGE = "com.sytalor.zazx.permission.JPUSH_MESSAGE";
    }
}
