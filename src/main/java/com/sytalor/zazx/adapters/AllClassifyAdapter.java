/*
 * Binds each MallType category to an item_all_classify cell, showing its name, loading its logo
 * from the app image base URL, and drawing a line only on odd positions.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class AllClassifyAdapter extends CommonAdapter<MallType> {

    public AllClassifyAdapter(Context context, List<MallType> datas) {
        super(context, R.layout.item_all_classify, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallType item, int position) {
        // Java's remainder keeps the sign, so position 0 gives -1 % 2 = -1 and the line is hidden.
        // Position 1 gives 0 (shown), 2 gives 1 (hidden), 3 gives 0 (shown).
        holder.setVisible(R.id.v_line, (position - 1) % 2 == 0)
                .setText(R.id.tv_name, item.getName());
        // The item's image is a path appended to the shared base URL, and 0 is passed as the
        // placeholder argument.
        ImageLoader.loadImageWithoutFade(holder.getView(R.id.iv_logo),
                AppContext.getImageBaseUrl() + item.getImage(), 0);
    }
}
