/*
 * Binds each Area to an item_area row, showing only its name.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.Area;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class AreaAdapter extends CommonAdapter<Area>{

    public AreaAdapter(Context context, List<Area> datas) {
        super(context, R.layout.item_area, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Area item, int position) {
        // Only the name is shown; nothing else about the area is used.
        holder.setText(R.id.tv_item, item.getName());
    }
}
