/*
 * Binds help center topics as titled rows.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 帮助中心
 */

public class HelpCenterAdapter extends CommonAdapter<HelpCenter> {
    public HelpCenterAdapter(Context context, List<HelpCenter> list) {
        super(context, R.layout.item_help_center, list);
    }

    @Override
    protected void convert(ViewHolder holder, HelpCenter bean, int position) {
        // The top divider shows only on the first row, and setting it on every bind keeps recycled
        // rows from showing it mid-list.
        holder.setText(R.id.tv_title,bean.getName()).setVisible(R.id.v_line_top,position == 0);
    }
}
