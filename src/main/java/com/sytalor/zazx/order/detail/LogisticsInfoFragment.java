/*
 * Shows a vertical list of shipment progress lines in a RecyclerView. The view bound from the
 * layout gets a linear layout manager once the view is ready, and initData then attaches an
 * adapter. The adapter is built over a fixed list of five status strings. The screen sets up no
 * listeners.
 */
package com.sytalor.zazx.order.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.LogisticsInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:物流信息
 *
 */

public class LogisticsInfoFragment extends LanLoadBaseFragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @Override
    protected int getLayoutId() {
        // The hint is set to true before the layout id is returned, so the base fragment treats
        // this page as visible from the start.
        setUserVisibleHint(true);
        return R.layout.fragment_logistics_info;
    }

    @Override
    protected void initViewFinish(View contentView) {
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The entries run newest first, from local delivery back to the seller shipping the item,
        // and the adapter shows them in that order.
        List<String> list = new ArrayList<>();
        list.add("在白云区派件");
        list.add("广州发往白云");
        list.add("沈阳发往广州途中");
        list.add("快递公司揽收打包完成");
        list.add("卖家发货");
        recycleView.setAdapter(new LogisticsInfoAdapter(mActivity, list));
    }
}
