/*
 * Binds a list of asset records to one of two row layouts, choosing per item by its isNotHaveData
 * flag. A record with the flag set gets the empty-state row with a clickable go button. Any other
 * record gets a row with its remark, date and amount. The two delegates are registered in the
 * constructor, and their tests exclude each other, so each item matches exactly one layout.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class MyAssetAdapter extends MultiItemTypeAdapter<MyAssetDetail> {

    private class NotDataItem implements com.zad.adapter.base.ItemViewDelegate<MyAssetDetail> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_my_asset_not_data;
        }

        @Override
        public boolean isForViewType(MyAssetDetail data, int position) {
            // Each item chooses its own layout, so a list can mix empty-state rows and asset rows.
            return data.isNotHaveData();
        }

        @Override
        public void convert(ViewHolder viewHolder, MyAssetDetail data, int position) {
            // Only tv_go is passed to addOnClickListener(); the empty row binds no data fields.
            viewHolder.addOnClickListener(R.id.tv_go);
        }

    }

    private class AssetItem implements com.zad.adapter.base.ItemViewDelegate<MyAssetDetail> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_my_asset;
        }

        @Override
        public boolean isForViewType(MyAssetDetail data, int position) {
            // This is the exact negation of the empty-row test, so no item matches both delegates
            // or neither.
            return !data.isNotHaveData();
        }

        @Override
        public void convert(ViewHolder viewHolder, MyAssetDetail data, int position) {
            viewHolder
                    .setText(R.id.tv_title, data.getRemark())
                    .setText(R.id.tv_date, data.getDateTime())
                    .setText(R.id.tv_amount, data.getAmount());
        }

    }

    public MyAssetAdapter(Context context, List<MyAssetDetail> datas) {
        super(context, datas);
        addItemViewDelegate(new NotDataItem());
        addItemViewDelegate(new AssetItem());
    }

}
