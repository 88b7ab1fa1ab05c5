/*
 * Builds the distribution upgrade screen: a clickable record link and a two-column grid of four
 * fixed amount choices. Everything is set up in initViewFinish. setListener and initData are
 * empty, and onSpanClick has an empty body, so nothing here reacts to a click on the link. The
 * amounts come only from the hard-coded list; no request loads or replaces them.
 */
package com.sytalor.zazx.distribution.upgrade;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.beans.DistributionAmount;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.views.GridSpacingItemDecoration;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.DistributionAmountAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistributionUpGradeFragment extends LanLoadBaseFragment implements SpanUtils.SpanClickListener {

    @BindView(R.id.tv_look_record)
    TextView tv_look_record;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DistributionAmountAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_distribution_up;
    }

    @Override
    protected void initViewFinish(View v) {
        String string_look_record = ResourceUtils.getString(R.string.string_distribution_up_look_record);
        //分销记录
        SpanUtils.setClickableKeywords(tv_look_record, string_look_record, ResourceUtils.getColor(R.color.color_1BAA4A), true, this, string_look_record);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The decoration's span count of 2 matches the GridLayoutManager's, so the 10dp spacing
        // lines up with the two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dpToPx(10.0F), false));
        List<DistributionAmount> list = new ArrayList<>();
        // Only the first entry, "500艾草", starts selected. The other three start unselected.
        list.add(new DistributionAmount("500艾草", true));
        list.add(new DistributionAmount("2000艾草", false));
        list.add(new DistributionAmount("5000艾草", false));
        list.add(new DistributionAmount("20000艾草", false));
        mAdapter = new DistributionAmountAdapter(mActivity, list);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onSpanClick(View widget) {
    }
}
