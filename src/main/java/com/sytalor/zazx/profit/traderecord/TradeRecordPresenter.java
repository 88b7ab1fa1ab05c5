/*
 * Fetches profit-record pages through DistributionApi and routes each result to the view. The
 * constructor registers itself with the view, so creating it is enough to wire it up. Every call
 * and every callback first checks isValid, so nothing is delivered once the fragment is detached.
 */
package com.sytalor.zazx.profit.traderecord;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.DistributionApi;

public class TradeRecordPresenter implements TradeRecordContract.TradeRecordPresenterContract {

    private TradeRecordContract.TradeRecordViewContract view;

    public TradeRecordPresenter(TradeRecordContract.TradeRecordViewContract view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Valid only while a view is set and reports itself active, which the fragment ties to
        // isAdded().
        return view != null && view.isActive();
    }

    @Override
    public void loadRecords(final int page, int pageSize) {
        if (isValid()) {
            DistributionApi api = new DistributionApi();
            // The view's CompositeDisposable is passed to the observer, tying the request to the
            // fragment's disposables.
            api.getProfitRecords(page, pageSize).subscribe(new ResultObserver<ResultList<ApplyProfit>>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(ResultList<ApplyProfit> result) {
                    if (isValid()) {
                        // page is captured at call time: page 1 goes to the refresh callbacks, and
                        // any other value, e.g. 2, goes to the load-more ones.
                        if (page == 1) {
                            view.onGetApplyProfitRecodeListRefreshSuccess(result);
                        } else {
                            view.onGetApplyProfitRecodeListLoadMoreSuccess(result);
                        }
                    }
                }

                @Override
                protected void onFailure(int resultCode, String msg) {
                    if (isValid()) {
                        if (page == 1) {
                            view.onGetApplyProfitRecodeListRefreshError(resultCode, msg);
                        } else {
                            view.onGetApplyProfitRecodeListLoadMoreError(resultCode, msg);
                        }
                    }
                }
            });
        }
    }
}
