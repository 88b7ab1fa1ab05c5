/*
 * Pairs the presenter and view interfaces of the profit-record screen: the presenter only loads a
 * page, and the view gets separate success and error callbacks for refresh (page 1) and load-more
 * results.
 */
package com.sytalor.zazx.profit.traderecord;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class TradeRecordContract {
    interface TradeRecordPresenterContract extends Validatable {

        void loadRecords(int page, int pageSize);
    }

    interface TradeRecordViewContract extends MvpView<TradeRecordPresenterContract> {

        void onGetApplyProfitRecodeListRefreshSuccess(ResultList<ApplyProfit> list);

        void onGetApplyProfitRecodeListRefreshError(int resultCode, String msg);

        void onGetApplyProfitRecodeListLoadMoreSuccess(ResultList<ApplyProfit> list);

        void onGetApplyProfitRecodeListLoadMoreError(int resultCode, String msg);
    }
}
