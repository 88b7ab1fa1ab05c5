/*
 * Shows a store's goods list, or swaps the whole list to an empty or error placeholder, depending
 * on one adapter-wide mode. All three delegates test the viewType field, not the item, so every
 * row takes the same layout. TYPE_GOODS binds picture, name, formatted sale count and styled
 * price. TYPE_NOT_DATA shows a static empty layout, and TYPE_ERROR exposes its container as a
 * click target. Callers switch modes with setViewType.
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
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class OnLineBusinessAdapter extends MultiItemTypeAdapter<Goods> {
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_NOT_DATA = 1;
    /**
     * The values 0, 1 and 2 each match exactly one registered delegate; any other value matches
     * none.
     */
    public static final int TYPE_ERROR = 2;

    private int viewType = TYPE_GOODS;

    private class ErrorItem implements com.zad.adapter.base.ItemViewDelegate<Goods> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_store_data_error;
        }

        @Override
        public boolean isForViewType(Goods data, int position) {
            // The error layout's container is registered as a click target, so the host can react
            // to a tap on the error row.
            return viewType == TYPE_ERROR;
        }

        @Override
        public void convert(ViewHolder viewHolder, Goods data, int position) {
            viewHolder.addOnClickListener(R.id.ll_container_error);
        }

    }

    private class EmptyGoodsItem implements com.zad.adapter.base.ItemViewDelegate<Goods> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_store_data_not;
        }

        @Override
        public boolean isForViewType(Goods data, int position) {
            return viewType == TYPE_NOT_DATA;
        }

        @Override
        public void convert(ViewHolder viewHolder, Goods data, int position) {

        }

    }

    private class GoodsItem implements com.zad.adapter.base.ItemViewDelegate<Goods> {
        private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_goods_class;
        }

        @Override
        public boolean isForViewType(Goods data, int position) {
            return viewType == TYPE_GOODS;
        }

        @Override
        public void convert(ViewHolder viewHolder, Goods data, int position) {
            viewHolder.addOnClickListener(R.id.ll_container_item_business);
            ImageLoader.loadImage(viewHolder.getView(R.id.iv_logo),
                    String.valueOf(AppContext.getImageBaseUrl() + data.getSmallPic()), R.drawable.shape_default_bg);
            viewHolder
                    .setText(R.id.tv_title, data.getName())
                    .setText(R.id.tv_count, String.format(ResourceUtils.getString(R.string.string_goods_list_sale_count), data.getBuyCount()));

            TextView textPrice = viewHolder.getView(R.id.tv_price);
            textPrice.setText(data.getProductPrice());
            // Applied after setText so it styles the price just written; it passes priceColor,
            // size 12 and the markers ¥ and 艾券.
            SpanUtils.setSizedColorKeywords(textPrice, priceColor, 12, new String[]{"¥", "艾券"});
        }

    }

    public OnLineBusinessAdapter(Context context, List<Goods> datas) {
        super(context, datas);
        addItemViewDelegate(new GoodsItem());
        addItemViewDelegate(new EmptyGoodsItem());
        addItemViewDelegate(new ErrorItem());
    }

    /**
     * Only stores the mode; rows already on screen are not rebound by this method.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
