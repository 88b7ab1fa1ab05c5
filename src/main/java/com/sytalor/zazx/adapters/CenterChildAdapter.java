/*
 * Binds CenterChild entries to a logo and a name, with an optional style that changes row padding
 * and name text size.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.sytalor.comm.beans.CenterChild;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class CenterChildAdapter extends CommonAdapter<CenterChild> {
    /**
     * 0 keeps the layout's own padding and text size; only 1 changes them.
     */
    private int style = 0;
    private int paddingTop,paddingBottom;

    public CenterChildAdapter(Context context, List<CenterChild> list) {
        super(context, R.layout.item_center_child, list);

    }

    /**
     * Padding is converted to pixels here once so convert can reuse it; call this before rows
     * bind, since convert reads these fields only when style is 1.
     */
    public void setStyle(int style){
        this.style = style;
        if (style == 1){
            paddingTop = ResourceUtils.dpToPx(14);
            paddingBottom = ResourceUtils.dpToPx(15);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CenterChild bean, int position) {
        // Style 1 gives 14dp top and 15dp bottom padding and a 13sp name; no branch restores the
        // defaults, so a view bound under style 1 keeps them.
        if (style == 1){
            holder.getView(R.id.ll_container).setPadding(0,paddingTop,0,paddingBottom);
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }
        holder.setImageResource(R.id.iv_logo,bean.getResId()).setText(R.id.tv_name,bean.getName());
    }
}
