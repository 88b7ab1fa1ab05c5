/*
 * Shows a list of SKU values as selectable text rows and keeps one selection in step between the
 * views on screen and the selected flags on the GoodsSku items. getView marks each row from its
 * item's flag and remembers the last selected row it bound. A click moves the flag and the
 * highlight from that row to the clicked one, then tells the registered listener.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalor.comm.beans.GoodsSku;
import com.sytalor.zazx.R;

import java.util.List;

public class GoodsSkuAdapter extends BaseAdapter {

    List<GoodsSku> skus;
    Context context;
    /**
     * Position of the row last clicked; it is set on every click, even when the click changes
     * nothing.
     */
    public int selectedPosition;
    /**
     * Index of the item that holds the selected flag, updated when a selected row is bound and
     * after each accepted click; it starts at 0, so before any selected row is bound a click
     * clears the first item.
     */
    public int previousSelectedPosition;
    /**
     * TextView of the selected row, kept so its highlight can be dropped directly without
     * rebinding the list.
     */
    private TextView selectedView;
    private OnItemSkuClickListener itemClickListener;

    public interface OnItemSkuClickListener{
        void onItemSkuClick(GoodsSkuAdapter skuAdapter, GoodsSku goodsSku);
    }

    public GoodsSkuAdapter(Context context, List<GoodsSku> goodsSkus){
        this.context = context;
        skus = goodsSkus;
    }
    @Override
    public int getCount() {
        return skus== null ? 0 : skus.size();
    }

    public GoodsSku getSku(int position) {
        return skus.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSku(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SkuViewHolder skuViewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sku, null);
            skuViewHolder = new SkuViewHolder();
            skuViewHolder.textView = convertView.findViewById(R.id.tv_item);
            convertView.setTag(skuViewHolder);
        }else{
            skuViewHolder = (SkuViewHolder) convertView.getTag();
        }
        final GoodsSku sku = skus.get(position);
        skuViewHolder.textView.setText(sku.getValue());
        skuViewHolder.textView.setSelected(sku.isSelected());
        // Binding a selected item refreshes both trackers, so after views are recycled they point
        // at the row that now shows it.
        if(sku.isSelected()){
            selectedView = skuViewHolder.textView;
            previousSelectedPosition = position;
        }
        final SkuViewHolder finalSkuViewHolder = skuViewHolder;
        skuViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Clicking the row that is already selected does nothing and does not call the
                // listener.
                if(selectedPosition != previousSelectedPosition || !sku.isSelected()){
                    finalSkuViewHolder.textView.setSelected(true);
                    if(selectedView != null){
                        selectedView.setSelected(false);
                    }
                    skus.get(previousSelectedPosition).setSelected(false);
                    sku.setSelected(true);
                    previousSelectedPosition = selectedPosition;
                    selectedView = finalSkuViewHolder.textView;
                    if(itemClickListener != null){
                        itemClickListener.onItemSkuClick(GoodsSkuAdapter.this,sku);
                    }
                }
            }
        });
        return convertView;
    }

    public void setOnItemSkuClickListener(OnItemSkuClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class SkuViewHolder{
        TextView textView;
    }
}
