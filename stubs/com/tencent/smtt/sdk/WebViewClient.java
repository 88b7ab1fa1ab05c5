/*
 * Stand-in for the X5 web core's WebViewClient (com.tencent.tbs:tbssdk); the stand-in WebView
 * calls it from the system WebView's client.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
