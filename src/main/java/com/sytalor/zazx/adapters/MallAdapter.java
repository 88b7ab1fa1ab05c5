/*
 * Lays out mall goods in a two-column grid: margins depend on position parity, image height
 * follows the computed column width, and the price text gets its currency markers restyled.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

public class MallAdapter extends CommonAdapter<Goods> {

    /**
     * 5dp in pixels and twice that, used as item margins.
     */
    private int spacing,doubleSpacing;

    private int columnWidth;

    private int imageHeight;

    private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

    public MallAdapter(Context context, List<Goods> list) {
        super(context, R.layout.item_mall, list);
        spacing = ResourceUtils.dpToPx(5);
        doubleSpacing = spacing * 2;
        // 25dp matches the horizontal margins in one row: 10 left and 5 right on the even item, 0
        // and 10 on the odd one. At 1080px and density 3, (1080 - 75) / 2 = 502px.
        columnWidth = (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(25)) / 2;
        // The image is 1.04 times the column width, so 502 gives 522px.
        imageHeight = (int) (columnWidth * 1.04);
    }

    @Override
    protected void convert(ViewHolder holder, Goods bean, int position) {
        // The cast requires GridLayoutManager params; any other layout params throw
        // ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.getConvertView().getLayoutParams();
        // Even positions are treated as the left column, which holds only with two spans and every
        // item taking one span.
        if (position % 2 == 0){
            params.setMargins(doubleSpacing,spacing,spacing,spacing);
        }else{
            params.setMargins(0,spacing,doubleSpacing,spacing);
        }

        ImageView imageView = holder.getView(R.id.iv_icon);
        imageView.getLayoutParams().height = imageHeight;
        String imageUrl = AppContext.getImageBaseUrl();
        imageUrl = imageUrl + bean.getSmallPic();
        ImageLoader.loadImage(imageView,imageUrl,R.drawable.shape_default_bg);

        holder.setText(R.id.tv_title,bean.getName()).setText(R.id.tv_des,bean.getProductPrice());

        TextView priceTextView = holder.getView(R.id.tv_des);
        SpanUtils.setSizedColorKeywords(priceTextView,priceColor,11,new String[]{"¥","艾券"});
    }
}
