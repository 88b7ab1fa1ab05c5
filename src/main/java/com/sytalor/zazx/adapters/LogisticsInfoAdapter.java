/*
 * Draws shipment tracking entries as a timeline in which only the first entry is highlighted. The
 * icon column width is measured once in the constructor and applied to every row.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 订单-物流信息
 */

public class LogisticsInfoAdapter extends CommonAdapter<String> {
    /**
     * Natural width of icon_progress_2, used so every row's icon column lines up.
     */
    private int iconWidth;
    private int activeColor;
    private int inactiveColor;

    public LogisticsInfoAdapter(Context context, List<String> list) {
        super(context, R.layout.item_logistics_info, list);
        activeColor = ResourceUtils.getColor(R.color.color_11B761);
        inactiveColor = ResourceUtils.getColor(R.color.color_999999);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.icon_progress_2);
        // Zero specs mean UNSPECIFIED, so the measured width is the drawable's own.
        imageView.measure(0, 0);
        iconWidth = imageView.getMeasuredWidth();
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        holder.getView(R.id.ll_progress).getLayoutParams().width = iconWidth;
        View v_top = holder.getView(R.id.v_top);
        // List order alone decides styling: index 0 gets the active color, icon_progress_2 and no
        // top connector, and every later row is grey with icon_progress_3 and a visible top
        // connector.
        if (position == 0){
            v_top.setVisibility(View.INVISIBLE);
            holder.setTextColor(R.id.tv_title,activeColor).setTextColor(R.id.tv_date,activeColor)
                    .setImageResource(R.id.iv_progress,R.drawable.icon_progress_2);
        }else{
            v_top.setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv_title,inactiveColor).setTextColor(R.id.tv_date,inactiveColor)
                    .setImageResource(R.id.iv_progress,R.drawable.icon_progress_3);
        }
        holder.setText(R.id.tv_title,bean);
    }
}
