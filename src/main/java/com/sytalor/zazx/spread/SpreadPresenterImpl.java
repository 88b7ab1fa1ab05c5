/*
 * Promotion presenter that fetches data through the user API and passes the results to the view it
 * was built for. Each instance serves one view: the list constructor sets only listView, the count
 * constructor sets only countView, and each registers the presenter back on its view. List
 * requests run only while the list view is active, and their results are split by page number.
 * Member-count requests need only a count view.
 */
package com.sytalor.zazx.spread;

import com.sytalor.comm.beans.MySpread;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

public class SpreadPresenterImpl implements SpreadContract.SpreadPresenter {

    /**
     * Set only by the list constructor; null in an instance built for the count view.
     */
    private SpreadContract.SpreadListView listView;
    /**
     * Set only by the count constructor; null in an instance built for the list view.
     */
    private SpreadContract.SpreadCountView countView;

    public SpreadPresenterImpl(SpreadContract.SpreadListView listView) {
        this.listView = listView;
        this.listView.setPresenter(this);
    }

    public SpreadPresenterImpl(SpreadContract.SpreadCountView countView) {
        this.countView = countView;
        this.countView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Checks only the list view, so an instance built for the count view is never valid and
        // its loadRecommendList does nothing.
        return this.listView != null && this.listView.isActive();
    }

    @Override
    public void loadRecommendList(final int type, final int page, int pageSize) {
        // Skipped entirely when the list view is missing or inactive, so no callback follows.
        if (isValid()) {
            new UserApi().getSpreadList(type, page, pageSize)
                    .subscribe(new ResultObserver<ResultList<MySpread>>(this.listView.getCompositeDisposable()) {


                        @Override
                        protected void onSuccess(ResultList<MySpread> result) {
                            // Checked again because the view may have stopped being active while
                            // the request ran.
                            if (SpreadPresenterImpl.this.isValid()) {
                                // Page 1 replaces the list and any other page appends to it, so a
                                // call with page 3 goes to the load-more callback.
                                if (page == 1) {
                                    listView.onGetRecommendUserListRefreshSuccess(result);
                                } else {
                                    listView.onGetRecommendUserListLoadMoreSuccess(result);
                                }
                            }

                        }

                        @Override
                        protected void onFailure(int resultCode, String resultMsg) {
                            if (SpreadPresenterImpl.this.isValid()) {
                                if (page == 1) {
                                    listView.onGetRecommendUserListRefreshError(resultCode, resultMsg);
                                } else {
                                    listView.onGetRecommendUserListLoadMoreError(resultCode, resultMsg);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void loadMemberCount(final int level) {
        if (countView != null) {
            // Asks for page 1 with a page size of 1 for the given level; only the total on the
            // returned record is used.
            new UserApi().getSpreadDetail(level, 1, 1)
                    .subscribe(new ResultObserver<MySpread>(countView.getCompositeDisposable()) {

                        @Override
                        protected void onSuccess(MySpread mySpread) {

                            if (countView != null) {
                                // A null record is shown as 0 members.
                                if (mySpread != null) {
                                    countView.showMemberCount(level, mySpread.getTotalNumber());
                                } else {
                                    countView.showMemberCount(level, 0);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(int resultCode, String resultMsg) {

                        }
                    });
        }
    }
}
