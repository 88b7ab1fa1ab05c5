/*
 * Puts a fixed gap to the right of each item in a horizontal list except the last, found by
 * comparing its position with the adapter's item count.
 */
package com.sytalor.comm.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpacesItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;//右侧间距,最后一项除外

    public HorizontalSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = 0;
        outRect.top = 0;
        outRect.left = 0;
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
            outRect.right = 0;
        }else{
            outRect.right = spacing;
        }

    }

}
