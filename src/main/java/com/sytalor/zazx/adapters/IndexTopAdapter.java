/*
 * Binds the mall home page's top menu items with local icon resources, reusing the bottom category
 * row layout.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.sytalor.comm.beans.IndexItem;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 商城首页顶部菜单子项
 */

public class IndexTopAdapter extends CommonAdapter<IndexItem> {
    private int spacing;

    public IndexTopAdapter(Context context, List<IndexItem> list) {
        // Shares item_mall_index_bottom with IndexBottomAdapter, so changes to that layout affect
        // both lists.
        super(context, R.layout.item_mall_index_bottom, list);
    }

    @Override
    protected void convert(ViewHolder holder, IndexItem bean, int position) {
        holder.setText(R.id.tv_title,bean.getTitle()).setImageResource(R.id.iv_icon,bean.getIconSrcId());
        TextView textView = holder.getView(R.id.tv_title);
        // Forced to 12sp on every bind, overriding whatever size the shared layout sets.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
    }
}
