/*
 * Child that NearFragment creates for any tag other than the list tag; every hook is empty and
 * getLayoutId returns 0.
 */
package com.sytalor.zazx.main.near;

import android.view.View;

import com.sytalor.comm.mvps.LanLoadBaseFragment;

/**
 * <pre>
 *     desc   : 附近地图
 * </pre>
 */
public class NearMapFragment extends LanLoadBaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViewFinish(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
}
