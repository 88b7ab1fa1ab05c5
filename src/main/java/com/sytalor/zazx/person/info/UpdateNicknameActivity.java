/*
 * Hosts UpdateNicknameFragment with a save action in the title bar. It passes the current nickname
 * on to the fragment and hides the keyboard on back.
 */
package com.sytalor.zazx.person.info;

import android.os.Bundle;
import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.zazx.R;

public class UpdateNicknameActivity extends CommonActivity {

    private UpdateNicknameFragment fragment;

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("修改昵称");
        setRightTitle("保存");
        Bundle bundle = new Bundle();
        // Copies the nickname extra into the fragment's arguments under the same key. A missing
        // extra is passed on as null.
        bundle.putString("nickname", getIntent().getStringExtra("nickname"));
        fragment = loadFragment(UpdateNicknameFragment.class,
                bundle, R.id.fl_container);
    }

    @Override
    public void onRightClick(View view) {
        if (fragment != null) {
            // Saving is done by the fragment. The tap does nothing if no fragment was loaded.
            fragment.updateNickname();
        }
    }

    @Override
    public void onBackClick(View view) {
        // The keyboard is hidden before the base class handles the back tap, using the title view.
        KeyboardUtils.hideKeyboard(titleView);
        super.onBackClick(view);
    }
}
