/*
 * Hosts the login screen. It subscribes this activity to events on creation and places
 * LoginFragment into the single container once the views are set up.
 */
package com.sytalor.zazx.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.sytalor.comm.model.Cell;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.zazx.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    protected void initViews() {
        super.initViews();

        loadFragment(LoginFragment.class, null, R.id.fl_container);
    }

    /**
     * Any posted Cell closes this screen, and its payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Cell cell) {
        finish();
    }
}
