/*
 * Hosts the unbind-card screen. It reads the card id and list index from the launching Intent,
 * passes them as arguments to an UnBindCardFragment, and lets the title's back button close the
 * screen.
 */
package com.sytalor.zazx.profit.bindcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.views.CommTitleView;

public class UnBindCardActivity extends CommonActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
        // Registration happens during creation, so the activity can receive events posted while it
        // is open.
        registerEventBus();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("解除银行卡");
        titleView.applyLightTheme();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // A missing extra becomes -1. For example, an Intent with only bankCardIndex 3 passes
        // bankCardId -1 and bankCardIndex 3 to the fragment.
        bundle.putSerializable("bankCardId",intent.getIntExtra("bankCardId",-1));
        bundle.putInt("bankCardIndex",intent.getIntExtra("bankCardIndex",-1));
        // The fragment reads these two keys in its initData, so the key names here must match the
        // ones it uses.
        loadFragment(UnBindCardFragment.class,bundle);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleView.setOnBackClickListener(new CommTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View view) {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // shown next.
                KeyboardUtils.hideKeyboard(view);
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTopClick(View view) {

            }
        });
    }
}
