/*
 * Shows a list screen in the shared base-list layout, backed by OrderManagerAdapter over a list of
 * strings. initData and requestData do nothing, so the list holds only the empty-string entries
 * added when the adapter is built.
 */
package com.sytalor.zazx.home.order;

import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.OrderManagerAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class OrderManagerFragment extends LanLoadBaseListFragment {
    private List<String> mOrderManagerList = new ArrayList<>();

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId(){
        // Marks the fragment as user-visible each time the layout id is requested.
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // Each call appends four more entries to the same list, so the adapter gets four
        // empty-string items per call.
        mOrderManagerList.add("");
        mOrderManagerList.add("");
        mOrderManagerList.add("");
        mOrderManagerList.add("");

        return new OrderManagerAdapter(mActivity,mOrderManagerList);
    }

    @Override
    protected void requestData() {

    }
}
