/*
 * Binds referral records to a single row layout, showing nickname, amount, a head count with the 人
 * suffix, and date.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.MySpread;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class MySpreadAdapter extends CommonAdapter<MySpread> {

    public MySpreadAdapter(Context context, List<MySpread> mDatas) {
        super(context, R.layout.item_my_spread, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, MySpread t, int position) {
        holder
                .setText(R.id.tv_name, t.getNickName())
                .setText(R.id.tv_amount, t.getAmount())
                .setText(R.id.tv_count, String.valueOf(t.getCounts() + "人"))
                .setText(R.id.tv_date, t.getDate());
    }

    public void setPosition(int position) {

    }

}
