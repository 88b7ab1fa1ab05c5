/*
 * Shows the withdrawal amount choices as text items whose selected view state mirrors each bean's
 * selected flag.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.TextView;

import com.sytalor.comm.beans.DistributionAmount;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 分销-提取金额
 */

public class DistributionAmountAdapter extends CommonAdapter<DistributionAmount> {
    public DistributionAmountAdapter(Context context, List<DistributionAmount> list) {
        super(context, R.layout.item_distribution_amount, list);
    }

    @Override
    protected void convert(ViewHolder holder, DistributionAmount bean, int position) {
        TextView tvItem = holder.getView(R.id.tv_item);
        tvItem.setText(bean.getName());
        // Applied on every bind, so recycled views never keep another row's selection; a change
        // shows only after the flags are updated and the rows rebind.
        tvItem.setSelected(bean.isSelected());
    }
}
