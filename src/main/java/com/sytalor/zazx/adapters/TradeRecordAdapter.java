/*
 * Binds each ApplyProfit record to a trade record row: a fixed title, the award amount, the
 * service fee, the start date and a status label coloured by the record.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.TextView;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class TradeRecordAdapter extends CommonAdapter<ApplyProfit> {


    public TradeRecordAdapter(Context context, List<ApplyProfit> datas) {
        super(context, R.layout.item_trade_record, datas);
    }


    @Override
    protected void convert(ViewHolder holder, ApplyProfit applyProfit, int position) {
        TextView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setTextColor(applyProfit.getSettlementStatusTxtColor());
        // Statuses 1, 2 and 3 map to their labels. Any other value leaves the text as it was,
        // which on a recycled row is the previous record's label.
        if (applyProfit.getSettlementStatus() == 1) {
            tvStatus.setText("处理中");
        } else if (applyProfit.getSettlementStatus() == 2) {
            tvStatus.setText("已打款");
        } else if (applyProfit.getSettlementStatus() == 3) {
            tvStatus.setText("提现失败");
        }
        // The service fee gets its label prefix by string concatenation, and the status colour is
        // set again through the holder.
        holder.setText(R.id.tv_title, "补贴记录")
                .setText(R.id.tv_award_cash, applyProfit.getAwardAiCao())
                .setText(R.id.tv_service_cash, String.valueOf("服务费" + applyProfit.getServiceAmount()))
                .setText(R.id.tv_date, applyProfit.getSettlementStartDate())
                .setTextColor(R.id.tv_status, applyProfit.getSettlementStatusTxtColor());
    }
}
