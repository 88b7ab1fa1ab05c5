/*
 * Binds order notices to a row that shows their title, content and creation time as plain text.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.Notice;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class OrderNoticeAdapter extends CommonAdapter<Notice> {

    public OrderNoticeAdapter(Context context, List<Notice> datas) {
        super(context, R.layout.item_order_notice, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Notice notice, int position) {
        holder.setText(R.id.tv_title, notice.getTitle())
                .setText(R.id.tv_des, notice.getContent())
                .setText(R.id.tv_date, notice.getCreated());
    }

}
