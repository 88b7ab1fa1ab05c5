/*
 * Gives each item of a three-column grid half the spacing on the sides that face a neighbour, so
 * two touching halves add up to one gap and the outer edges get none. Positions 0 to 2 are treated
 * as the first row (no top), and the last three positions as the last row (no bottom). The column
 * comes from pos % 3: column 0 gets no left offset and column 2 no right offset.
 */
package com.sytalor.comm.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ThreeColumnSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ThreeColumnSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildLayoutPosition(view);
        int count = parent.getAdapter().getItemCount();
        // Every side is cleared first, and each branch below then sets only the sides it needs.
        outRect.bottom = 0;
        outRect.top = 0;
        outRect.right = 0;
        outRect.left = 0;
        if(pos == 0){
            outRect.right = outRect.bottom = spacing/2;
        }else if(pos == 1){
            outRect.bottom = outRect.right = outRect.left = spacing/2;
        }else if(pos == 2){
            outRect.left = outRect.bottom = spacing/2;
        }else {
            // Example: spacing 20, count 9, pos 7 falls in the last three and in column 1, so
            // left, right and top get 10 while bottom stays 0. With spacing 15 each half is 7, so
            // gaps are 14.
            if(pos == count-1 || pos == count-2 || pos == count-3){
                if(pos%3 == 0){
                    outRect.right = outRect.top = spacing / 2;
                }else if(pos%3 == 1){
                    outRect.top = outRect.right = outRect.left = spacing / 2;
                }else if(pos%3 == 2){
                    outRect.left = outRect.top = spacing / 2;
                }
            }else{
                if(pos%3 == 0){
                    outRect.bottom = outRect.right = outRect.top = spacing / 2;
                }else if(pos%3 == 1){
                    outRect.bottom = outRect.right = outRect.top = outRect.left = spacing / 2;
                }else{
                    outRect.bottom = outRect.left = outRect.top = spacing / 2;
                }
            }
        }
    }
}
