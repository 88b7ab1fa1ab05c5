/*
 * Hosts a WebViewFragment. Once the fragment reports it is ready, it loads either the web base URL
 * plus the url extra or, when url is empty, the bannerUrl extra. The url values "ziben" and "lsz"
 * also choose the title bar's right icon and what tapping it does: share type 3, or close the
 * screen. The back button and the title back arrow first try to go back in the page history, and
 * fall through to normal back handling only when goBack returns false.
 */
package com.sytalor.comm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytalor.comm.R;
import com.sytalor.comm.fragments.WebViewFragment;
import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.AppContext;

/**
 * 描述：web 容器
 */
public class WebViewActivity extends CommonActivity implements WebViewFragment.FragmentLoadFinishListener {

    private WebViewFragment webFragment;
    private String url;
    private String bannerUrl;

    @Override
    protected void initViews() {
        super.initViews();
        url = getIntent().getStringExtra("url");
        bannerUrl = getIntent().getStringExtra("bannerUrl");
        // The fragment loads no page here; onWebViewFragmentLoadFinish loads it later using the
        // extras read just above, so they must be read first.
        webFragment = loadFragment(WebViewFragment.class, new Bundle(), R.id.fl_container);
        webFragment.setOnFragmentLoadFinishListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (TextUtils.equals(url, "ziben")) {
            titleView.setRightImage(R.drawable.icon_share);
        } else if (TextUtils.equals(url, "lsz")) {
            titleView.setRightImage(R.drawable.icon_back_home);
        }
    }

    @Override
    public void onWebViewFragmentLoadFinish() {
        if (null != webFragment) {
            if (!TextUtils.isEmpty(url)) {
                webFragment.loadWebUrl(AppContext.getWebBaseUrl() + url);
            } else {
                webFragment.loadWebUrl(bannerUrl);
            }
        }
    }

    public void showToast(String msg) {
        setTitleText(msg);
    }

    @Override
    public void onRightClick(View view) {
        if (TextUtils.equals(url, "ziben")) {
            if (null != webFragment) {
                webFragment.shareType(3);
            }
        } else if (TextUtils.equals(url, "lsz")) {
            finish();
        }
    }

    @Override
    public void onBackClick(View view) {
        if (null != webFragment && !webFragment.goBack()) {
            super.onBackClick(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (null != webFragment && !webFragment.goBack()) {
            super.onBackPressed();
        }
    }

}
