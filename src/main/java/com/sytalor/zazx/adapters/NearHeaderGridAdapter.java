/*
 * Binds business categories to a grid cell that shows an icon and a title. Each bind sets 7dp
 * vertical padding on the cell, a 7dp gap under the icon and a 12sp title. The image URL is the
 * app's image base URL plus the category image path, with a round default drawable shown as the
 * placeholder.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class NearHeaderGridAdapter extends CommonAdapter<BusinessCategory> {
    /**
     * Converted from dp to pixels once per adapter instance and used both as cell padding and as
     * the icon's bottom margin.
     */
    private int padding = ResourceUtils.dpToPx(7.0F);

    public NearHeaderGridAdapter(Context context, List<BusinessCategory> datas) {
        super(context, R.layout.item_mall_index_bottom, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BusinessCategory category, int position) {
        holder.getConvertView().setPadding(0, padding, 0, padding);

        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView titleView = holder.getView(R.id.tv_title);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The cast requires the icon's parent in item_mall_index_bottom to be a LinearLayout; any
        // other parent would throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.bottomMargin = padding;

        ImageLoader.loadImage(iconView, AppContext.getImageBaseUrl() + category.getImage(), R.drawable.icon_default_round);
        titleView.setText(category.getName());
    }

}
