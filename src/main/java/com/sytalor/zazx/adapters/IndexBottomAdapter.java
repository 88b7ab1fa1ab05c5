/*
 * Binds the mall home page's bottom categories, each MallType giving a title and an icon fetched
 * from the image server.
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

/**
 * 商城首页-底部子项
 */

public class IndexBottomAdapter extends CommonAdapter<MallType> {
    public IndexBottomAdapter(Context context, List<MallType> list) {
        super(context, R.layout.item_mall_index_bottom, list);
    }

    @Override
    protected void convert(ViewHolder holder, MallType bean, int position) {
        holder.setText(R.id.tv_title,bean.getName());
        ImageView imageView = holder.getView(R.id.iv_icon);
        String imageUrl = AppContext.getImageBaseUrl();
        // indexImage is a relative path appended to the shared base URL; icon_default_round is the
        // placeholder handed to ImageLoader.
        imageUrl = imageUrl + bean.getIndexImage();
        ImageLoader.loadImage(imageView, imageUrl,R.drawable.icon_default_round);
    }
}
