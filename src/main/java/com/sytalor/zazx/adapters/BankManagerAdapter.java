/*
 * Lists BankCard items with two layouts chosen by the card's type: type 0 shows a bound card with
 * its bank name, number and an unbind button, and type 1 shows a fixed placeholder row. The
 * editable flag hides the unbind button while it is true. A card whose type is neither 0 nor 1
 * matches no delegate.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;

import com.sytalor.comm.beans.BankCard;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;
import com.zad.adapter.base.ItemViewDelegate;

import java.util.List;

public class BankManagerAdapter extends MultiItemTypeAdapter<BankCard> {

    /**
     * When true, bound card rows hide their unbind button. Setting it only stores the flag, so the
     * caller must rebind the list.
     */
    private boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The two delegates test different type values, so adding the placeholder first does not
     * affect which one a card matches.
     */
    public BankManagerAdapter(Context context, List<BankCard> datas) {
        super(context, datas);
        addItemViewDelegate(new PlaceholderBankCardDelegate());
        addItemViewDelegate(new BoundBankCardDelegate());
    }

    private class BoundBankCardDelegate implements ItemViewDelegate<BankCard> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_bank_manager_1;
        }

        @Override
        public boolean isForViewType(BankCard item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, BankCard item, int position) {
            // The unbind click is registered even while the button is hidden by editable.
            holder.setText(R.id.tv_name, item.getBankName())
                    .setText(R.id.tv_number, item.getNumber())
                    .addOnClickListener(R.id.tv_un_bind_bank)
                    .setVisible(R.id.tv_un_bind_bank, !editable);
        }
    }

    /**
     * Used for cards with type 1; its layout has no per-item content.
     */
    private class PlaceholderBankCardDelegate implements ItemViewDelegate<BankCard> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_bank_manager_0;
        }

        @Override
        public boolean isForViewType(BankCard item, int position) {
            return item.getType() == 1;
        }

        /**
         * Nothing is bound because item_bank_manager_0 has no fields that depend on the card.
         */
        @Override
        public void convert(ViewHolder holder, BankCard item, int position) {

        }
    }
}
