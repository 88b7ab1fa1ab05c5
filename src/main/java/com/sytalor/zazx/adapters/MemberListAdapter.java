/*
 * Lists membership card prices for selection, each row showing name and price through a format
 * string and reflecting the bean's selected flag.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.TextView;

import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 会员卡页面-选择价格列表
 */

public class MemberListAdapter extends CommonAdapter<MemberCardPrice> {
    public MemberListAdapter(Context context, List<MemberCardPrice> list) {
        super(context, R.layout.item_member_dialog, list);
    }

    @Override
    protected void convert(ViewHolder holder, MemberCardPrice bean, int position) {
        // The tip resource takes two arguments, the card name and then the price as text.
        holder.setText(R.id.tv_member, String.format(ResourceUtils.getString(R.string.string_member_price_tip),bean.getName(),
                String.valueOf(bean.getPrice())));
        TextView textView = holder.getView(R.id.tv_member);
        // Set on every bind so a recycled row shows the current bean's selection.
        textView.setSelected(bean.isSelected());
    }
}
