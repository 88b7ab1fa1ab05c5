package com.sytalor.zazx.jpush;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * 推送：初始化、通知样式、别名和注册id
 */
public class JPushUtils {

    /**
     * Tags alias requests; the push SDK reports results by this number.
     */
    private static final int ALIAS_SEQUENCE = 1;

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * Push notifications show the app icon, sound and vibration, and go away when tapped.
     */
    public static void setJPushStyleCustom(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = context.getApplicationInfo().icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Pushes can then be sent to this user by alias (the user id).
     */
    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
    }

    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
