/*
 * Shows daily deal banners from ActivityArea items, each image loaded from the shared base URL at
 * a fixed height proportional to screen width.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * mall-每日必抢
 */

public class MallDayBuyAdapter extends CommonAdapter<ActivityArea> {
    private int imageHeight;

    public MallDayBuyAdapter(Context context, List<ActivityArea> list) {
        super(context, R.layout.item_mall_day_buy, list);
        // 0.327 of the screen width, truncated: 1080px gives 353px.
        imageHeight = (int) (ResourceUtils.getScreenWidth() * 0.327f);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityArea bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_day_buy);
        // Applied on every bind before the load, so rows keep one height whatever the image size.
        imageView.getLayoutParams().height = imageHeight;
        ImageLoader.loadImage(imageView, String.valueOf(AppContext.getImageBaseUrl() + bean.getImage()),
                R.drawable.shape_default_bg);
    }
}
