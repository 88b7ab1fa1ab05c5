package com.sytalor.comm.views.x5core;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Web view of the app's web pages, on the X5 web core; without an installed X5 core the SDK
 * runs it on the system WebView.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
