/*
 * Fills order-management rows from a list of strings and only adjusts each row's top spacer. The
 * string values are not displayed. The spacer is 5dp at position 1 and 10dp at every other
 * position.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class OrderManagerAdapter extends CommonAdapter<String> {
    private int dividerHeight = ResourceUtils.dpToPx(5.0F);

    public OrderManagerAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_order_manager, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        if (position - 1 == 0) {
            // For example, a 5dp spacer at position 1, while positions 2, 3 and so on get 10dp.
            holder.getView(R.id.v_top).getLayoutParams().height = dividerHeight;
        } else {
            holder.getView(R.id.v_top).getLayoutParams().height = dividerHeight * 2;
        }
    }

}
