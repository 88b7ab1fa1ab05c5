/*
 * Exposes native calls to the scripts of the page in the web view. WebViewFragment registers an
 * instance under the name "Android", so page code can read the login token and the user's mobile
 * number, open the goods screen, dial a number or ask for sharing. Both reads go through
 * LoginManager and return an empty string when the lookup throws. shareFriend only reaches the
 * fragment after setOnWebViewJavaScriptListener has been called.
 */
package com.sytalor.comm.fragments;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.utils.ContactsUtils;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.views.x5core.X5WebView;

public class AndroidJavaScript {
    private X5WebView webView;
    private Activity activity;
    private JavaScriptListener javaScriptListener;

    public AndroidJavaScript(X5WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getToken() {
        // The page gets an empty string instead of null when the token lookup throws.
        String token = "";
        try {
            token = LoginManager.getInstance().getToken();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return token;
    }

    @JavascriptInterface
    public void toGoodsDetail(int id, String title) {
        // Starts whatever screen handles the custom "android.intent.action.GOODS" action. The
        // title extra is left out when it is null, but goodsId is always put.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GOODS");
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("goodsId", id);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void shareFriend(int type){
        LogUtils.legendError("" + type);
        // Without a listener, a share request from the page is logged and then dropped.
        if(javaScriptListener != null){
            javaScriptListener.shareType(type);
        }
    }

    @JavascriptInterface
    public String getUserMobile(){
        String phone = "";
        try {
            // A null login user or user anywhere in this chain throws, and the catch turns that
            // into the empty-string result.
            phone = LoginManager.getInstance().getLoginUser().getUser().getMobile();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return phone;
    }

    @JavascriptInterface
    public void callMobile(String phone) {
        ContactsUtils.dialPhone(activity, phone);
    }

    public void setOnWebViewJavaScriptListener(JavaScriptListener listener) {
        this.javaScriptListener = listener;
    }

    public interface JavaScriptListener {
        public void shareType(int type);
    }
}
