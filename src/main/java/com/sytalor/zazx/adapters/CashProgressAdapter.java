/*
 * Renders a vertical progress timeline for a cash request, where each CashProgress row gets an
 * icon and title color from its type plus a top and a bottom connector segment. The constructor
 * measures the progress icon once so every row's icon column has the same width. convert picks
 * connector visibility from the row's position and connector color from this row's type and the
 * next row's type.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.CashProgress;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class CashProgressAdapter extends CommonAdapter<CashProgress> {

    /**
     * Natural pixel width of icon_progress_2, measured once in the constructor and applied to
     * every row.
     */
    private int iconWidth;

    public CashProgressAdapter(Context context, List<CashProgress> list) {
        super(context, R.layout.item_cash_progress, list);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.icon_progress_2);
        // measure(0, 0) passes UNSPECIFIED specs, so the detached view reports the drawable's own
        // size.
        imageView.measure(0, 0);
        iconWidth = imageView.getMeasuredWidth();
    }

    @Override
    protected void convert(ViewHolder holder, CashProgress bean, int position) {
        holder.getView(R.id.ll_progress).getLayoutParams().width = iconWidth;
        View v_top = holder.getView(R.id.v_top);
        View v_bottom = holder.getView(R.id.v_bottom);
        ImageView ivProgress = holder.getView(R.id.iv_progress);
        TextView tvProgress = holder.getView(R.id.tv_progress);
        tvProgress.setText(bean.getTitle());
        // Types 1 and 2 give a green title with icon_progress_1 or icon_progress_2, type 0 gives a
        // grey title with icon_progress_3, and any other value keeps icon_progress_2 with a red
        // title.
        if (bean.getType() == 1) {
            ivProgress.setImageResource(R.drawable.icon_progress_1);
            tvProgress.setTextColor(ResourceUtils.getColor(R.color.color_11B761));
        } else if (bean.getType() == 2) {
            ivProgress.setImageResource(R.drawable.icon_progress_2);
            tvProgress.setTextColor(ResourceUtils.getColor(R.color.color_11B761));
        } else if (bean.getType() == 0) {
            ivProgress.setImageResource(R.drawable.icon_progress_3);
            tvProgress.setTextColor(ResourceUtils.getColor(R.color.color_999999));
        } else {
            ivProgress.setImageResource(R.drawable.icon_progress_2);
            tvProgress.setTextColor(ResourceUtils.getColor(R.color.color_E64239));
        }
        // With one row both connectors are hidden; otherwise the first row hides its top segment
        // and the last row hides its bottom one, so the line only runs between icons.
        if (getItemCount() == 1){
            v_top.setVisibility(View.INVISIBLE);
            v_bottom.setVisibility(View.INVISIBLE);
        }else{
            if (position == 0){
                v_top.setVisibility(View.INVISIBLE);
                v_bottom.setVisibility(View.VISIBLE);
            }
            else if (position == getItemCount() - 1){
                v_top.setVisibility(View.VISIBLE);
                v_bottom.setVisibility(View.INVISIBLE);
            }
            else{
                v_top.setVisibility(View.VISIBLE);
                v_bottom.setVisibility(View.VISIBLE);
            }

            CashProgress curBean = mDatas.get(position);
            CashProgress nextBean = null;
            // A next row exists only above the last index; on the last row nextBean stays null and
            // the override below is skipped.
            if (getItemCount() - 1 > position){
                nextBean = mDatas.get(position + 1);
            }

            // Both segments are green unless this row is type 0, and the bottom one turns grey
            // when the next row is type 0; for types [1, 2, 0], row 1 gets a green top and a grey
            // bottom, and row 2 is grey.
            if (curBean.getType() != 0){
                v_top.setBackgroundColor(ResourceUtils.getColor(R.color.color_11B761));
                v_bottom.setBackgroundColor(ResourceUtils.getColor(R.color.color_11B761));
            }else{
                v_top.setBackgroundColor(ResourceUtils.getColor(R.color.color_D8D8D8));
                v_bottom.setBackgroundColor(ResourceUtils.getColor(R.color.color_D8D8D8));
            }
            if (nextBean != null && nextBean.getType() == 0){
                v_bottom.setBackgroundColor(ResourceUtils.getColor(R.color.color_D8D8D8));
            }
        }

    }
}
