/*
 * Lists the cart goods being settled, grouped by store, with a store header above the first goods
 * of each store. The header's visibility comes from comparing this item's store id with the item
 * just before it in the data list. Each row also shows name, spec, quantity with an x prefix, a
 * styled price and a goods picture.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class SettlementAdapter extends CommonAdapter<ShopCarGoods> {
    private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

    public SettlementAdapter(Context context, List<ShopCarGoods> datas) {
        super(context, R.layout.item_settlement, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShopCarGoods goods, int position) {
        // Decides whether this row shows both v_line_top and the ll_shop header.
        boolean isShowStoreInfo = false;

        // The store header is shown when this item's store differs from the previous item's
        if (position - 2 == 0) {
            isShowStoreInfo = true;
        } else {
            // For example, at position 4 the previous item is getDatas().get(1); when both share a
            // store id, the header is hidden.
            isShowStoreInfo = !(goods.getStoreId() == getDatas().get(position - 2 - 1).getStoreId());
        }

        holder.setVisible(R.id.v_line_top, isShowStoreInfo)
                .setVisible(R.id.ll_shop, isShowStoreInfo)
                .setText(R.id.tv_shop_name, goods.getStoreName())
                .setText(R.id.tv_title, goods.getGoodsName())
                .setText(R.id.tv_sku, goods.getProductSpec())
                .setText(R.id.tv_number, String.valueOf("x" + goods.getBuyNumber()));

        TextView tvPrice = holder.getView(R.id.tv_goods_price);
        tvPrice.setText(goods.getProductPriceStr());
        // Applied after setText so the styling covers the price just written, using priceColor,
        // size 12 and the markers ¥ and 艾券.
        SpanUtils.setSizedColorKeywords(tvPrice, priceColor, 12, new String[]{"¥", "艾券"});

        ImageLoader.loadImage(holder.getView(R.id.iv_logo), AppContext.getImageBaseUrl() + goods.getGoodsPic(), R.drawable.shape_default_bg);
    }

}
