/*
 * Shows one of several list layouts for AiJiaCenter records, picked by the adapter-wide tabType
 * rather than by anything in the item, so every row in the list uses the same delegate at once. A
 * caller switches tabs with setTabType or selectEmptyTab, and picks the message for the empty
 * layout with setEmptyType. Neither setter refreshes the list, so the caller must trigger a rebind
 * after changing them. The record delegates also give the row at adapter position 2 a different
 * top gap from the others.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;
import com.zad.adapter.base.ItemViewDelegate;

import java.util.List;

public class AiJiaCenterAdapter extends MultiItemTypeAdapter<AiJiaCenter> {

    /**
     * Selects the delegate: 0 cash reward, 1 withdrawal, 2 empty placeholder, 3 orders, 4
     * settlement, 5 receivables. No delegate matches any other value.
     */
    private int tabType;
    /**
     * Read only by EmptyRecordDelegate, and only while tabType is 2; values 0 to 4 pick a message
     * and image.
     */
    private int emptyType;

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    /**
     * Each delegate tests a different tabType value, so at most one matches, and the order they
     * are added in does not change which one is chosen.
     */
    public AiJiaCenterAdapter(Context context, List<AiJiaCenter> datas) {
        super(context, datas);
        addItemViewDelegate(new CashRewardDelegate());
        addItemViewDelegate(new WithdrawRecordDelegate());
        addItemViewDelegate(new OrderManagerDelegate());
        addItemViewDelegate(new SettlementRecordDelegate());
        addItemViewDelegate(new EmptyRecordDelegate());
        addItemViewDelegate(new ReceivableRecordDelegate());
    }

    /**
     * Used when tabType is 0; only here is the top spacer resized rather than hidden, so every row
     * keeps a gap above it.
     */
    public class CashRewardDelegate implements ItemViewDelegate<AiJiaCenter> {

        private int topHeight = ResourceUtils.dpToPx(5);
        /**
         * Integer division halves the pixel count: if dpToPx(1) returns 3 the divider is 1 pixel,
         * and if it returns 1 the divider height becomes 0.
         */
        private int dividerHeight = ResourceUtils.dpToPx(1) / 2;

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_cash_reward;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 0;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            holder.setText(R.id.tv_name, item.getUserNickName())
                    .setText(R.id.tv_type, item.getType())
                    .setText(R.id.tv_mobile, item.getUserMobile())
                    .setText(R.id.tv_award_cash, "奖励" + item.getAwardCash())
                    .setText(R.id.tv_date, item.getDate());
            View vTop = holder.getView(R.id.v_top);
            // Adapter position 2 gets the 5dp gap and every other position gets the half-dp
            // divider. The existing layout params are changed in place.
            vTop.getLayoutParams().height = position - 2 == 0 ? topHeight : dividerHeight;
        }
    }

    /**
     * Used when tabType is 1; shares item_trade_record with SettlementRecordDelegate but fills in
     * the service charge line.
     */
    public class WithdrawRecordDelegate implements ItemViewDelegate<AiJiaCenter> {

        private int topHeight = ResourceUtils.dpToPx(5);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_trade_record;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 1;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            // The status text and its color both come from the item, so the text and color for a
            // settlement state stay in step.
            holder.setText(R.id.tv_title, "提现金额")
                    .setText(R.id.tv_award_cash, item.getAwardCash())
                    .setText(R.id.tv_service_cash, "手续费" + item.getServiceCash())
                    .setText(R.id.tv_date, item.getDate())
                    .setText(R.id.tv_status, item.getSettlementStatusStr())
                    .setTextColor(R.id.tv_status, item.getSettlementStatusTxtColor());
            View vTop = holder.getView(R.id.v_top);
            // VISIBLE is set explicitly because the else branch may have hidden this spacer during
            // an earlier bind of the same holder.
            if (position - 2 == 0) {
                vTop.setVisibility(View.VISIBLE);
                vTop.getLayoutParams().height = topHeight;
            } else {
                vTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when tabType is 3; renders an order card with its receive and cancel buttons always
     * hidden.
     */
    public class OrderManagerDelegate implements ItemViewDelegate<AiJiaCenter> {

        private int priceColor = ResourceUtils.getColor(R.color.color_E64239);
        private int topHeight = ResourceUtils.dpToPx(10);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_order_manager;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 3;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            // The row at position 2 gets half of topHeight and the rest get all of it; if
            // dpToPx(10) returns 30, that is 15 pixels for the first row and 30 for the others.
            if (position - 2 == 0) {
                View vTop = holder.getView(R.id.v_top);
                vTop.getLayoutParams().height = topHeight / 2;
            } else {
                View vTop = holder.getView(R.id.v_top);
                vTop.getLayoutParams().height = topHeight;
            }
            holder.setVisible(R.id.tv_order_receive, false)
                    .setVisible(R.id.tv_order_cancel, false)
                    .setText(R.id.tv_order_number, "订单编号：" + item.getOrdersNo())
                    .setText(R.id.tv_order_status, item.getOrderStatusStr())
                    .setText(R.id.tv_name, item.getGoodsName())
                    .setText(R.id.tv_price, item.getProductPrice())
                    .setText(R.id.tv_sku, item.getProductSpec())
                    .setText(R.id.tv_count, item.getProductQty())
                    .setText(R.id.tv_address, item.getOrdersAddress())
                    .setText(R.id.tv_total_price, "总金额：" + item.getTotalPrice())
                    .setTextColor(R.id.tv_order_status, item.getOrderStatusColor());

            TextView tvItemPrice = holder.getView(R.id.tv_price);
            TextView tvTotalPrice = holder.getView(R.id.tv_total_price);

            // Each keyword is the same string the view was just given (tv_total_price holds a
            // prefix plus getTotalPrice()), so it always occurs in that view's text.
            SpanUtils.setColorKeywords(tvItemPrice, priceColor, item.getProductPrice());
            SpanUtils.setColorKeywords(tvTotalPrice, priceColor, item.getTotalPrice());
        }
    }

    /**
     * Used when tabType is 4; reuses item_trade_record but hides the service charge line and shows
     * the paid amount and paid state.
     */
    public class SettlementRecordDelegate implements ItemViewDelegate<AiJiaCenter> {

        private int topHeight = ResourceUtils.dpToPx(5);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_trade_record;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 4;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            holder.setText(R.id.tv_title, "结算金额")
                    .setVisible(R.id.tv_service_cash, false)
                    .setText(R.id.tv_award_cash, item.getPaidAmount())
                    .setText(R.id.tv_date, item.getDate())
                    .setText(R.id.tv_status, item.getPaidStateStr())
                    .setTextColor(R.id.tv_status, item.getPaidStateColor());
            View vTop = holder.getView(R.id.v_top);
            if (position - 2 == 0) {
                vTop.setVisibility(View.VISIBLE);
                vTop.getLayoutParams().height = topHeight;
            } else {
                vTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used when tabType is 2; its rows carry no record data and show only a placeholder chosen by
     * emptyType.
     */
    public class EmptyRecordDelegate implements ItemViewDelegate<AiJiaCenter> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_trade_record_not_data;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 2;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            // Values 0 and 1 share one image, 3 and 4 share another, and 2 has its own. Any
            // emptyType outside 0 to 4 sets nothing, so the row keeps whatever text and image the
            // layout or an earlier bind left.
            if (emptyType == 0) {
                holder.setText(R.id.tv_empty, "您还没有现金奖励记录")
                        .setImageResource(R.id.iv_empty, R.drawable.icon_trade_record_not_data);
            } else if (emptyType == 1) {
                holder.setText(R.id.tv_empty, "您还没有提现记录")
                        .setImageResource(R.id.iv_empty, R.drawable.icon_trade_record_not_data);
            } else if (emptyType == 2) {
                holder.setText(R.id.tv_empty, "您目前还没有收款记录")
                        .setImageResource(R.id.iv_empty, R.drawable.icon_receipt_cash_not_data);
            } else if (emptyType == 3) {
                holder.setText(R.id.tv_empty, "您目前还没有订单记录")
                        .setImageResource(R.id.iv_empty, R.drawable.icon_order_record_not_data);
            } else if (emptyType == 4) {
                holder.setText(R.id.tv_empty, "您目前还没有结算记录")
                        .setImageResource(R.id.iv_empty, R.drawable.icon_order_record_not_data);
            }
        }
    }

    /**
     * Used when tabType is 5; shows the payer's nickname, mobile, amount and date, with the same
     * position-2 spacer rule as the withdrawal rows.
     */
    public class ReceivableRecordDelegate implements ItemViewDelegate<AiJiaCenter> {

        private int topHeight = ResourceUtils.dpToPx(5);

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_receivables_record;
        }

        @Override
        public boolean isForViewType(AiJiaCenter item, int position) {
            return tabType == 5;
        }

        @Override
        public void convert(ViewHolder holder, AiJiaCenter item, int position) {
            holder.setText(R.id.tv_nickname, item.getNickName())
                    .setText(R.id.tv_cash, item.getAmount())
                    .setText(R.id.tv_date, item.getDate())
                    .setText(R.id.tv_mobile, item.getMobile());

            View vTop = holder.getView(R.id.v_top);
            if (position - 2 == 0) {
                vTop.setVisibility(View.VISIBLE);
                vTop.getLayoutParams().height = topHeight;
            } else {
                vTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the value; the list shows the new layout only after the caller rebinds it.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Switches to the placeholder layout without keeping the previous tab, so getTabType returns 2
     * afterwards. emptyType should be set first so the right message appears.
     */
    public void selectEmptyTab() {
        tabType = 2;
    }
}
