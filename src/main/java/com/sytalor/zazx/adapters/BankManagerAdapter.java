package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.BankCard;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;
import com.zad.adapter.base.b;

import java.util.List;

/**
 * Card type 0 is a bound card and type 1 is a placeholder row; a card of any other type matches no
 * delegate.
 */
public class BankManagerAdapter extends MultiItemTypeAdapter<BankCard> {

    private boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public BankManagerAdapter(Context context, List<BankCard> datas) {
        super(context, datas);
        // Each delegate matches its own type value, so the order of registration does not decide
        // which layout is used.
        a(new PlaceholderBankCardDelegate());
        a(new BoundBankCardDelegate());
    }

    private class BoundBankCardDelegate implements b<BankCard> {

        @Override
        public int a() {
            return R.layout.item_bank_manager_1;
        }

        @Override
        public boolean a(BankCard item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void a(ViewHolder holder, BankCard item, int position) {
            holder.a(R.id.tv_name, item.getBankName())
                    .a(R.id.tv_number, item.getNumber())
                    .c(R.id.tv_un_bind_bank)
                    .a(R.id.tv_un_bind_bank, !editable);
        }
    }

    private class PlaceholderBankCardDelegate implements b<BankCard> {

        @Override
        public int a() {
            return R.layout.item_bank_manager_0;
        }

        @Override
        public boolean a(BankCard item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void a(ViewHolder holder, BankCard item, int position) {

        }
    }
}
