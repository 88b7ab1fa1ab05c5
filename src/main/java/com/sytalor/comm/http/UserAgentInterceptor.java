/*
 * OkHttp interceptor that adds a User-Agent header, built from the device brand, model and Android
 * release, to each outgoing request.
 */
package com.sytalor.comm.http;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * User-Agent拦截器
 */
public class UserAgentInterceptor implements Interceptor {

    private static final String userAgentHeader = "User-Agent";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, so a User-Agent already on the request is kept next to this one
        // rather than replaced.
        Request request = chain.request().newBuilder().addHeader(userAgentHeader, userAgent()).build();
        return chain.proceed(request);
    }

    private String userAgent() {
        // Produces text such as brand/model/10.
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}
