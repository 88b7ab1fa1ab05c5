package com.sytalor.comm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项存储。init runs once from the application with the preference file name and mode;
 * getInstance is used everywhere after that.
 */
public class PrefsUtils {

    private static PrefsUtils instance;

    private final SharedPreferences preferences;

    private PrefsUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context, String name, int mode) {
        instance = new PrefsUtils(context.getSharedPreferences(name, mode));
    }

    public static PrefsUtils getInstance() {
        return instance;
    }

    /**
     * A missing key gives "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key gives 0.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
