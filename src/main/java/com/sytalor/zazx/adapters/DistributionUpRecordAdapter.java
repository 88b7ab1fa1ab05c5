/*
 * Wraps a list of strings in CommonAdapter, passing layout id 0 to the base class; convert binds
 * nothing, so rows get no data from their item.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 分销-升级记录
 */

public class DistributionUpRecordAdapter extends CommonAdapter<String> {
    public DistributionUpRecordAdapter(Context context, List<String> list) {
        super(context, 0, list);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {

    }
}
