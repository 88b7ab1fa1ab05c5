/*
 * Binds home page entries: each AiJiaParent wraps an AiJia whose image, name, description and
 * typed participant count fill the row. getEnterCountText picks the count pattern by type, and
 * convert then colors the number with its unit word in red.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.AiJia;
import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 首页
 */

public class HomeAdapter extends CommonAdapter<AiJiaParent> {
    /**
     * Banner height kept at a 234:700 ratio to the screen width.
     */
    private int imageHeight;
    private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

    public HomeAdapter(Context context, List<AiJiaParent> list) {
        super(context, R.layout.item_home, list);
        // Multiplying before dividing keeps integer precision: a 1080px screen gives 1080 * 234 /
        // 700 = 361px.
        imageHeight = ResourceUtils.getScreenWidth() * 234 / 700;
    }

    @Override
    protected void convert(ViewHolder holder, AiJiaParent bean, int position) {
        holder.setVisible(R.id.v_top,position - 1 != 0);
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        ivLogo.getLayoutParams().height = imageHeight;

        AiJia data = bean.getAiJia();

        // A null AiJia leaves a recycled row's text and image as they were; only the image height
        // is set.
        if (data != null){
            String imageUrl = AppContext.getImageBaseUrl();
            imageUrl = imageUrl+ data.getImage();
            ImageLoader.loadImageWithoutFade(ivLogo,imageUrl, R.drawable.shape_corner_default_bg);

            int type = data.getType();

            // The pattern chosen for the type is filled with enterNum.
            holder.setText(R.id.tv_title,data.getName()).setText(R.id.tv_count,String.format(getEnterCountText(type),
                    data.getEnterNum())).setText(R.id.tv_des,data.getDescription());

            TextView tvCount = holder.getView(R.id.tv_count);

            // The keyword is the count plus the unit for its type, so enterNum 12 with type 2
            // becomes "12个"; types outside 0 to 3 get no coloring.
            switch (type){
                case 0:
                case 1:
                    SpanUtils.setColorKeywords(tvCount,priceColor,(data.getEnterNum() + "人"));
                    break;
                case 2:
                    SpanUtils.setColorKeywords(tvCount,priceColor,(data.getEnterNum() + "个"));
                    break;
                case 3:
                    SpanUtils.setColorKeywords(tvCount,priceColor,(data.getEnterNum() + "件"));
                    break;
            }
        }

    }

    /**
     * Maps type to a count pattern: 0 to string_aijia_enter_count_0, 1 and any unlisted type to
     * string_aijia_enter_count, 2 to string_aijia_enter_count_1 and 3 to
     * string_aijia_enter_count_2, so the empty initial value is never returned.
     */
    private String getEnterCountText(int type){
        String text = "";
        switch (type){
            case 0:
                text = ResourceUtils.getString(R.string.string_aijia_enter_count_0);
                break;
            case 1:
                text = ResourceUtils.getString(R.string.string_aijia_enter_count);
                break;
            case 2:
                text = ResourceUtils.getString(R.string.string_aijia_enter_count_1);
                break;
            case 3:
                text = ResourceUtils.getString(R.string.string_aijia_enter_count_2);
                break;
            default:
                text = ResourceUtils.getString(R.string.string_aijia_enter_count);
                break;
        }
        return text;
    }
}
