/*
 * Drives two AiJia screens from one presenter. Whichever constructor is used stores that view and
 * registers this presenter with it, leaving the other view null. loadAiJiaList fetches one page of
 * AiJiaParent records through AiJiaApi and hands the result to the list view's refresh or
 * load-more callbacks. The four apply methods all call submitAiJiaForm with a different leading
 * kind and a different set of filled fields, then report to the apply view's success or error
 * callback. Each subscription is registered with the CompositeDisposable that the calling view
 * supplies.
 */
package com.sytalor.zazx.home;

import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.AiJiaApi;

public class AiJiaPresenter implements HomeContract.HomePresenter {

    /**
     * Only one of these two views is set per instance, so each request method first checks that
     * its own view is non-null and does nothing otherwise.
     */
    private HomeContract.AiJiaListView listView;
    private HomeContract.ApplyAiJiaView applyView;

    public AiJiaPresenter(HomeContract.ApplyAiJiaView applyView) {
        this.applyView = applyView;
        applyView.setPresenter(this);
    }

    public AiJiaPresenter(HomeContract.AiJiaListView listView) {
        this.listView = listView;
        listView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Because && binds tighter than ||, this is true when either view is set and active. For a
        // presenter built with the apply view, it reduces to applyView.isActive().
        return listView != null && listView.isActive() || applyView != null && applyView.isActive();
    }

    @Override
    public void loadAiJiaList(final int pageIndex, int pageSize) {
        if (listView != null) {
            // pageIndex is final so the observer below can read it. The first argument of
            // getParentList is always null here, and pageSize is passed through unchanged.
            new AiJiaApi().getParentList(null, pageIndex, pageSize).subscribe(new ResultObserver<ResultList<AiJiaParent>>(listView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(ResultList<AiJiaParent> resultList) {
                    // The list callbacks only check that listView is set, not that it is active,
                    // unlike the apply callbacks below, which go through isValid.
                    if (listView != null) {
                        // the first page is a refresh, any later page is a load-more
                        if (pageIndex == 1) {
                            listView.onAiJiaListRefreshSuccess(resultList);
                        } else {
                            listView.onAiJiaListLoadMoreSuccess(resultList);
                        }
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (listView != null) {
                        // Errors follow the same split as success: pageIndex 1 reports a refresh
                        // error, while, for example, pageIndex 3 reports a load-more error.
                        if (pageIndex == 1) {
                            listView.onAiJiaListRefreshError(code, errorMsg);
                        } else {
                            listView.onAiJiaListLoadMoreError(code, errorMsg);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void applyAiJia(String name, String mobile, String address) {
        // A presenter built with the list view has no apply view, so this call sends nothing and
        // no callback fires.
        if (applyView != null) {
            // The leading integer selects the form kind; this variant sends only name, mobile and
            // address, leaving the other five fields null.
            new AiJiaApi().submitAiJiaForm(1, name, mobile, address, null, null, null, null, null).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    // The result is dropped if the apply view has become inactive by the time the
                    // response arrives.
                    if (isValid()) {
                        applyView.onApplyAiJiaSuccess();
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (isValid()) {
                        applyView.onApplyAiJiaError(code, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void applyAiJiaWithArea(String name, String mobile, String address, String province, String city, String district) {
        if (applyView != null) {
            // Same submission with kind 0, adding province, city and district.
            new AiJiaApi().submitAiJiaForm(0, name, mobile, address, null, null, province, city, district).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    if (isValid()) {
                        applyView.onApplyAiJiaSuccess();
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (isValid()) {
                        applyView.onApplyAiJiaError(code, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * storeType fills the fifth form slot, which comes before the goods type and the three area
     * fields.
     */
    @Override
    public void applyAiJiaWithStoreType(String name, String mobile, String address, String storeType) {
        if (applyView != null) {
            // Same submission with kind 3, adding only the store type.
            new AiJiaApi().submitAiJiaForm(3, name, mobile, address, storeType, null, null, null, null).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    if (isValid()) {
                        applyView.onApplyAiJiaSuccess();
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (isValid()) {
                        applyView.onApplyAiJiaError(code, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * goodsType fills the sixth slot, right after the store type slot, which stays null here.
     */
    @Override
    public void applyAiJiaWithGoodsType(String name, String mobile, String address, String goodsType) {
        if (applyView != null) {
            // Same submission with kind 2, adding only the goods type; results still go to the
            // apply success and error callbacks.
            new AiJiaApi().submitAiJiaForm(2, name, mobile, address, null, goodsType, null, null, null).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    if (isValid()) {
                        applyView.onApplyAiJiaSuccess();
                    }
                }

                @Override
                protected void onFailure(int code, String errorMsg) {
                    if (isValid()) {
                        applyView.onApplyAiJiaError(code, errorMsg);
                    }
                }
            });
        }
    }
}
