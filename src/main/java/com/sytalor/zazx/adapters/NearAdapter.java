/*
 * Lists nearby stores and falls back to an empty-state row. Each item's getItemType picks the
 * delegate: 0 gives a store row and 1 gives the placeholder layout, which binds nothing. A store
 * row fills its title, description, address, distance and logo from the attached Store. The range
 * text comes from the outer item. When no Store is attached, the row shows blank fields and the
 * default logo background.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.beans.Store;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class NearAdapter extends MultiItemTypeAdapter<NearBusiness> {

    private class NearEmptyItem implements com.zad.adapter.base.ItemViewDelegate<NearBusiness> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_near_data_not;
        }

        @Override
        public boolean isForViewType(NearBusiness data, int position) {
            // Itemtype 1 marks the placeholder; values other than 0 and 1 match neither delegate.
            return data.getItemType() == 1;
        }

        @Override
        public void convert(ViewHolder viewHolder, NearBusiness data, int position) {
        }

    }

    private class StoreItem implements com.zad.adapter.base.ItemViewDelegate<NearBusiness> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_near_list;
        }

        @Override
        public boolean isForViewType(NearBusiness data, int position) {
            return data.getItemType() == 0;
        }

        @Override
        public void convert(ViewHolder viewHolder, NearBusiness data, int position) {
            // The divider is hidden only when position equals 2; for example, position 3 shows it
            // and position 2 does not.
            viewHolder.setVisible(R.id.v_line, !(position - 2 == 0));

            Store store = data.getStore();

            // With no Store attached, the text views are cleared and the logo shows the default
            // background.
            if (store != null) {
                viewHolder
                        .setText(R.id.tv_title, store.getName())
                        .setText(R.id.tv_integral, store.getDescription())
                        .setText(R.id.tv_location, store.getAddress())
                        .setText(R.id.tv_distance, data.getRange());

                ImageLoader.loadImage(viewHolder.getView(R.id.iv_logo), AppContext.getImageBaseUrl() + store.getBigPic(), R.drawable.shape_default_bg);
            } else {
                // The blanking is needed because a reused row would otherwise keep the text and
                // image of the store it showed before.
                viewHolder
                        .setText(R.id.tv_title, "")
                        .setText(R.id.tv_integral, "")
                        .setText(R.id.tv_location, "")
                        .setText(R.id.tv_distance, "");

                ImageLoader.loadImage(viewHolder.getView(R.id.iv_logo), null, R.drawable.shape_default_bg);
            }
        }

    }

    public NearAdapter(Context context, List<NearBusiness> datas) {
        super(context, datas);
        addItemViewDelegate(new StoreItem());
        addItemViewDelegate(new NearEmptyItem());
    }

}
