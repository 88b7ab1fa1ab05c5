/*
 * Binds each Bank to an item_bank_list row with its name, showing the top line only on the row at
 * adapter position 1.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.Bank;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class BankListAdapter extends CommonAdapter<Bank>{

    public BankListAdapter(Context context, List<Bank> datas) {
        super(context, R.layout.item_bank_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Bank item, int position) {
        // (position - 1) == 0 is true only at position 1, so exactly one row draws the top line.
        holder.setVisible(R.id.v_top_line, (position - 1) == 0)
                .setText(R.id.tv_name, item.getName());
    }
}
