/*
 * Supplies the empty shopping-cart header layout for each string in the list and only registers
 * the go-to-mall view as clickable; the strings themselves are never shown.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class CarNotDataAdapter extends CommonAdapter<String> {

    public CarNotDataAdapter(Context context, List<String> datas) {
        super(context, R.layout.layout_car_shopping_header, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // The string item is ignored; the only binding is registering the go-to-mall click, which
        // is handled outside this adapter.
        holder.addOnClickListener(R.id.tv_go_mall);
    }
}
