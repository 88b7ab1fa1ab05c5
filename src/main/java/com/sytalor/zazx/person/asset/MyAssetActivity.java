/*
 * Hosts MyAssetFragment in fl_container under the "我的补贴" title and forwards title-bar top clicks
 * so the list scrolls back to the top.
 */
package com.sytalor.zazx.person.asset;

import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.R;

public class MyAssetActivity extends CommonActivity {

    private MyAssetFragment assetFragment;

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("我的补贴");
        // The reference is kept so onTopClick can reach the fragment; it stays null until
        // initViews runs.
        assetFragment = loadFragment(MyAssetFragment.class, null, R.id.fl_container);
    }

    @Override
    public void onTopClick(View view) {
        if (assetFragment != null) {
            assetFragment.scrollToTop();
        }
    }
}
