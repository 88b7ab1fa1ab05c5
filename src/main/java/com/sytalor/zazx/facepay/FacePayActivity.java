/*
 * Hosts the face-to-face payment screen: it passes the qrCodeString intent extra to
 * FacePayFragment and sets window brightness to 0.5f for the screen's lifetime, with onDestroy
 * passing -1f to ScreenUtils.
 */
package com.sytalor.zazx.facepay;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.ScreenUtils;

public class FacePayActivity extends CommonActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setScreenBrightness(0.5f, this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("当面付");
        Bundle mBundle = new Bundle();
        // Copies only qrCodeString, so no other intent extra reaches the fragment.
        mBundle.putString("qrCodeString", getIntent().getStringExtra("qrCodeString"));
        loadFragment(FacePayFragment.class, mBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenUtils.setScreenBrightness(-1f, this);

    }
}
