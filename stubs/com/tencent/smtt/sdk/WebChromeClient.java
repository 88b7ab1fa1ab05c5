/*
 * Stand-in for the X5 web core's WebChromeClient (com.tencent.tbs:tbssdk); the stand-in WebView
 * calls it from the system WebView's chrome client.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
