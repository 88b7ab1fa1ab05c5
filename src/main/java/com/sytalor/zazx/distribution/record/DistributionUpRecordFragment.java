/*
 * Shows the distribution upgrade record list. requestData fetches nothing: it reports a successful
 * refresh with a null result, then sets the empty state's tip text, an empty bottom line, the
 * button text and the top image.
 */
package com.sytalor.zazx.distribution.record;

import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.DistributionUpRecordAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

/**
 * 分销升级记录
 */
public class DistributionUpRecordFragment extends LanLoadBaseListFragment {

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // The adapter starts without a data list.
        return new DistributionUpRecordAdapter(mActivity, null);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_my_follow;
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void requestData() {
        // A null result is reported as a success, so the list ends up with no items. The
        // empty-view setup that follows only takes effect in that state.
        refreshSuccess(null);
        mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_distribution_up_empty_record));
        mMultiStateView.setEmptyViewTipBottomTxt("");
        mMultiStateView.setEmptyViewGoOutTxt("去申请补贴");
        mMultiStateView.setEmptyViewTopImg(R.drawable.icon_record_not_data);
    }

}
