package com.sytalor.comm.utils;

import android.content.Context;

import com.sytalor.comm.networks.HostAddress;

/**
 * Holds the application context and the server bases the app joins its paths to.
 */
public class AppContext {

    private static Context context;

    /**
     * Called once from the application's onCreate; the application context is kept.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * API base without the trailing slash: callers append paths that start with "/".
     */
    public static String getApiBaseUrl() {
        String address = HostAddress.getHostAddress("ONLINE").getAddress();
        return address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
    }

    /**
     * Web (H5) base with its trailing slash: callers append relative paths such as "goods/detail?id=".
     */
    public static String getWebBaseUrl() {
        return HostAddress.getHostAddress("ONLINE").getH5Address();
    }

    /**
     * Image and download base with its trailing slash: callers append relative image paths.
     */
    public static String getImageBaseUrl() {
        return HostAddress.getHostAddress("ONLINE").getDownAddress();
    }
}
