/*
 * Binds each Address in the list to an item_address_manager row, filling the name, mobile and
 * address text and showing the select icon as selected when that address is the default.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.sytalor.comm.beans.Address;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class AddressManagerAdapter extends CommonAdapter<Address> {

    public AddressManagerAdapter(Context context, List<Address> datas) {
        super(context, R.layout.item_address_manager, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Address item, int position) {
        // Only registers the select icon, delete and edit views as clickable; what those clicks do
        // is decided outside this adapter.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mobile, item.getMobileStr())
                .setText(R.id.tv_detail, item.getAddressStr())
                .addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_edit);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        // The selected state is set on every bind, true or false, so a reused row never keeps the
        // previous address's default marker.
        ivSelect.setSelected(item.isDefault());
    }
}
