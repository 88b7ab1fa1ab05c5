/*
 * Sizes each cell of a four-across comment image grid; the string item itself is not read.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.View;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 评论
 */

public class CommentImageAdapter extends CommonAdapter<String> {

    private int imageSize;

    public CommentImageAdapter(Context context, List<String> list) {
        super(context, R.layout.item_comment_image, list);
        // A quarter of the screen width minus 35dp: on a 1080px screen at density 3, (1080 - 105)
        // / 4 = 243px.
        imageSize = (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(35)) / 4;
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        View itemView = holder.getConvertView();
        // Only the height is set; the width is left to the layout.
        itemView.getLayoutParams().height = imageSize;
    }
}
