/*
 * Shows a web page in an X5WebView and bridges it to native sharing. initData runs once through
 * the lazy-load base class. It sets up the web view, registers AndroidJavaScript as "Android" and
 * installs the clients. loadWebUrl and loadWebString do nothing until then, because mWebView is
 * still null. When the page calls shareFriend, the ShareDialog opens and the chosen media is kept
 * in mShareMedia. The presenter then fetches the Share, and onGetShareInfoSuccess appends the
 * user's mobile number to its link and shares it through ShareManager.
 */
package com.sytalor.comm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.R;
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.Share;
import com.sytalor.comm.dialogs.ShareDialog;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ShareManager;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.x5core.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.CompositeDisposable;

public class WebViewFragment extends LanLoadBaseFragment implements AndroidJavaScript.JavaScriptListener, ShareContract.ShareView {
    private X5WebView mWebView;
    private AndroidJavaScript mAndroidJavaScript;
    private FragmentLoadFinishListener onFragmentLoadFinishListener;

    private ShareDialog mShareDialog;
    private ShareContract.SharePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, which fills the presenter field, so the
        // new object needs no other reference.
        new SharePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        // Forcing the visible hint means lazy loading does not wait for anyone else to set it. The
        // lanLoad triggered here does nothing yet, because the view is not created;
        // onActivityCreated runs the setup later.
        setUserVisibleHint(true);
        return R.layout.layout_single_webview;
    }

    @Override
    protected void initViewFinish(View contentView) {
        // The web view is looked up in the activity's view tree, not in contentView.
        mWebView = mActivity.findViewById(R.id.webView);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JS与Android的交互
        mWebView.addJavascriptInterface(mAndroidJavaScript = new AndroidJavaScript(mWebView, mActivity), "Android");
        // Routes the page's shareFriend calls to shareType below.
        mAndroidJavaScript.setOnWebViewJavaScriptListener(this);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // no cache, then default cache mode
        webSettings.setCacheMode(2);
        webSettings.setCacheMode(-1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content as browsers treat it: insecure scripts are blocked, images still show
            webSettings.setMixedContentMode(2);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                shouldOverrideUrlLoadingDeal(url);
                // Returning true means every navigation goes through shouldOverrideUrlLoadingDeal,
                // and the web view does not load the URL on its own.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page title is shown as a toast only when the host is WebViewActivity.
                if (mActivity instanceof WebViewActivity) {
                    ((WebViewActivity) mActivity).showToast(s);
                }
            }
        });

        // Tells the host that the web view is ready, the earliest point at which loadWebUrl has an
        // effect.
        if (onFragmentLoadFinishListener != null) {
            onFragmentLoadFinishListener.onWebViewFragmentLoadFinish();
        }
    }

    public void loadWebUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void loadWebString(String html) {
        if (mWebView != null) {
            // Loads the HTML as UTF-8 text, with no base URL and no history URL.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * Only the app's own pages load here, where the Android bridge hands out the token and the
     * mobile number; any other link opens in the browser.
     */
    private void shouldOverrideUrlLoadingDeal(String url) {
        if (url.startsWith(AppContext.getWebBaseUrl())) {
            mWebView.loadUrl(url);
        } else {
            try {
                // If starting the external viewer fails, for example because nothing handles the
                // scheme, the error is only printed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean goBack() {
        // Returns false when there is no history, so the host can handle the back press itself.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void setOnFragmentLoadFinishListener(FragmentLoadFinishListener onFragmentLoadFinishListener) {
        this.onFragmentLoadFinishListener = onFragmentLoadFinishListener;
    }

    @Override
    public void setPresenter(ShareContract.SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Counts as active while it is added to an activity; SharePresenterImpl checks this before
        // each callback.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Hands out the base class's container, which is disposed in onDestroy, so pending share
        // requests end with the fragment.
        return mCompositeDisposable;
    }

    @Override
    public void shareType(int type) {
        showShareDialog(type);
    }

    private void showShareDialog(final int type) {
        // One dialog is reused, but the listener is replaced on each call so that it captures the
        // current type.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(mActivity);
        }
        mShareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(final SHARE_MEDIA share_media) {
                // The media is kept in a field because the share info arrives later and
                // onGetShareInfoSuccess needs it.
                mShareMedia = share_media;
                if (presenter != null) {
                    // The loading dialog is hidden again in onGetShareInfoSuccess or
                    // onGetShareInfoError.
                    showLoadingDialog("");
                    presenter.requestShareInfo(type);
                }
            }
        });
        mShareDialog.show();
    }

    @Override
    public void onGetShareInfoSuccess(int type, Share share) {
        hideLoadingDialog();
        if (share != null) {
            // Any throw, for example from a missing login user, ends the share silently after the
            // loading dialog has already been hidden.
            try {
                String mobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();
                share.setMedia(mShareMedia);
                // Appends the mobile number as a query string; for example, a url "x/s" with
                // mobile "123" becomes "x/s?phone=123".
                share.setUrl(share.getUrl() + "?phone=" + mobile);
                ShareManager.getInstance().share(mActivity, share);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetShareInfoError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }

    public interface FragmentLoadFinishListener {
        public void onWebViewFragmentLoadFinish();
    }

}
