/*
 * Shows followed goods or followed businesses. The type given to the constructor decides which
 * layout every row uses. Both delegates read the adapter-wide type field instead of anything on
 * the item: type 0 selects the goods layout for all rows, type 1 selects the business layout. Any
 * other value passes neither test. Both rows expose a delete button through addOnClickListener,
 * and both build the logo URL by prefixing AppContext.getImageBaseUrl() to a picture path.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class MyFollowAdapter extends MultiItemTypeAdapter<Follow> {
    /**
     * Fixed at construction; changing it later would switch the layout of all rows at once, since
     * no item carries its own type.
     */
    private int type = 0;

    private class GoodsItem implements com.zad.adapter.base.ItemViewDelegate<Follow> {
        /**
         * Resolved once when the delegate is created in the adapter constructor, then reused for
         * every bound row.
         */
        private int priceColor = ResourceUtils.getColor(R.color.color_E64239);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_my_follow_goods;
        }

        @Override
        public boolean isForViewType(Follow data, int position) {
            return type == 0;
        }

        @Override
        public void convert(ViewHolder viewHolder, Follow data, int position) {
            viewHolder
                    .addOnClickListener(R.id.iv_delete)
                    .setText(R.id.tv_title, data.getgName())
                    .setText(R.id.tv_des, data.getProductPriceStr());

            ImageLoader.loadImage(viewHolder.getView(R.id.iv_logo), AppContext.getImageBaseUrl() + data.getgBigPic(), R.drawable.shape_default_bg);

            // Runs after tv_des is filled with the price string, so the call has the price text to
            // act on. It passes priceColor, size 12 and the markers ¥ and 艾券.
            TextView textPrice = viewHolder.getView(R.id.tv_des);
            SpanUtils.setSizedColorKeywords(textPrice, priceColor, 12, new String[]{"¥", "艾券"});
        }

    }

    private class BusinessItem implements com.zad.adapter.base.ItemViewDelegate<Follow> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_my_follow_business;
        }

        @Override
        public boolean isForViewType(Follow data, int position) {
            return type == 1;
        }

        @Override
        public void convert(ViewHolder viewHolder, Follow data, int position) {
            // Uses the store-side picture and name getters (getsBigPic, getsName), while the goods
            // row uses getgBigPic and getgName on the same Follow type.
            ImageLoader.loadImage(viewHolder.getView(R.id.iv_logo), AppContext.getImageBaseUrl() + data.getsBigPic(), R.drawable.shape_default_bg);

            viewHolder
                    .setText(R.id.tv_title, data.getsName())
                    .setText(R.id.tv_des, data.getAddressStr())
                    .addOnClickListener(R.id.iv_delete);
        }

    }

    public MyFollowAdapter(Context context, List<Follow> datas, int type) {
        super(context, datas);
        this.type = type;
        addItemViewDelegate(new BusinessItem());
        addItemViewDelegate(new GoodsItem());
    }

}
