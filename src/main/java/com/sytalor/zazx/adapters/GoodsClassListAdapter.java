/*
 * Binds goods in a category listing: a thumbnail from the image server, the name, a formatted
 * sales count, and a price whose currency markers are restyled.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 分类商品列表
 */

public class GoodsClassListAdapter extends CommonAdapter<Goods> {

    /**
     * Resolved at field initialization, before the constructor body runs, and shared by every row.
     */
    private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

    public GoodsClassListAdapter(Context context, List<Goods> list) {
        super(context, R.layout.item_goods_class, list);
    }

    @Override
    protected void convert(ViewHolder holder, Goods bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_logo);
        String imageUrl = AppContext.getImageBaseUrl();
        imageUrl = imageUrl + bean.getSmallPic();
        // smallPic is a path joined to the shared base URL; shape_default_bg is the placeholder.
        ImageLoader.loadImage(imageView, imageUrl,R.drawable.shape_default_bg);

        // The sales-count string resource is a format pattern filled with buyCount.
        holder.setText(R.id.tv_title, bean.getName())
                .setText(R.id.tv_count, String.format(ResourceUtils.getString(R.string.string_goods_list_sale_count),
                        bean.getBuyCount()));

        TextView tvPrice = holder.getView(R.id.tv_price);
        tvPrice.setText(bean.getProductPrice());
        // Runs after setText so the spans act on the price string; the ¥ and 艾券 markers are passed
        // with size 12 and the red price color.
        SpanUtils.setSizedColorKeywords(tvPrice,priceColor,12,new String[]{"¥","艾券"});
    }
}
