/*
 * Stacks list items vertically, with spacing above every item except the first and below every
 * item except the last. Left and right offsets are kept at zero.
 */
package com.sytalor.comm.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;          //控件间的距离

    public VerticalSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;

        if (parent.getChildLayoutPosition(view) == 0) {
            //这一句是设置顶部偏移位置
            outRect.top = 0;
        } else {
            //这一句是设置其他item的上偏移位置
            outRect.top = spacing;
        }
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            //这一句是设置底部item的下偏移位置
            outRect.bottom = 0;
        }else {
            // Both top and bottom add spacing, so two neighbouring items sit 2 × spacing apart.
            // Example: spacing 8 gives a gap of 16.
            outRect.bottom = spacing;
        }
    }
}
