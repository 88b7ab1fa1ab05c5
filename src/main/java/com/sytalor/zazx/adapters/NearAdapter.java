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

/**
 * The item's getItemType() picks the layout: 0 gives a store row, 1 gives the empty placeholder.
 */
public class NearAdapter extends MultiItemTypeAdapter<NearBusiness> {

    private class NearEmptyItem implements com.zad.adapter.base.b<NearBusiness> {

        @Override
        public int a() {
            return R.layout.layout_near_data_not;
        }

        @Override
        public boolean a(NearBusiness data, int position) {
            // Any item type other than 0 or 1 matches neither delegate.
            return data.getItemType() == 1;
        }

        @Override
        public void a(ViewHolder viewHolder, NearBusiness data, int position) {
        }

    }

    private class StoreItem implements com.zad.adapter.base.b<NearBusiness> {

        @Override
        public int a() {
            return R.layout.item_near_list;
        }

        @Override
        public boolean a(NearBusiness data, int position) {
            return data.getItemType() == 0;
        }

        @Override
        public void a(ViewHolder viewHolder, NearBusiness data, int position) {
            // The divider is hidden only at adapter position 2 and shown on every other store row.
            viewHolder.a(R.id.v_line, !(position - 2 == 0));

            Store store = data.getStore();

            // With no Store attached, the text and image views keep whatever a recycled holder
            // showed before.
            if (store != null) {
                viewHolder
                        .a(R.id.tv_title, store.getName())
                        .a(R.id.tv_integral, store.getDescription())
                        .a(R.id.tv_location, store.getAddress())
                        .a(R.id.tv_distance, data.getRange());

                ImageLoader.loadImage((ImageView) viewHolder.a(R.id.iv_logo), AppContext.getImageUrlPrefix() + store.getBigPic(), R.drawable.shape_default_bg);
            }
        }

    }

    public NearAdapter(Context context, List<NearBusiness> datas) {
        super(context, datas);
        a(new StoreItem());
        a(new NearEmptyItem());
    }

}
