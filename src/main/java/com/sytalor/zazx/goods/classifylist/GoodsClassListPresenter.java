/*
 * Fetches one page of goods through MallApi.searchGoods and passes the result to the view. The
 * constructor links the pair by calling view.setPresenter. Each response goes to the view's
 * refresh or load-more callback, depending on the page number captured at call time. A response is
 * dropped if the view is no longer valid.
 */
package com.sytalor.zazx.goods.classifylist;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

public class GoodsClassListPresenter implements GoodsClassListContract.Presenter {
    private GoodsClassListContract.View2 view;

    public GoodsClassListPresenter(GoodsClassListContract.View2 view) {
        this.view = view;
        // Registration happens inside the constructor, so creating the presenter is enough to link
        // it. The returned instance does not need to be kept.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // The presenter is valid only while the view is non-null and still reports itself active.
        // For the fragment, this means it is still added.
        return view != null && view.isActive();
    }

    @Override
    public void loadGoodsList(String storeId, String categoryId, String name, String orderBy, final int page, int pageSize) {
        new MallApi().searchGoods(storeId, categoryId, name, orderBy, page, pageSize)
                     .subscribe(new ResultObserver<ResultList<Goods>>(view.getCompositeDisposable()) {
                         @Override
                         protected void onSuccess(ResultList<Goods> result) {
                             // The check runs when the response arrives, not when it is requested.
                             // A response for a view that has since gone inactive is ignored.
                             if (GoodsClassListPresenter.this.isValid()) {
                                 // page 1 is a refresh, later pages append
                                 if (page == 1) {
                                     view.onGoodsClassListRefreshSuccess(result);
                                 } else {
                                     view.onGoodsClassListLoadMoreSuccess(result);
                                 }
                             }
                         }

                         @Override
                         protected void onFailure(int errorCode, String failureTip) {
                             if (GoodsClassListPresenter.this.isValid()) {
                                 if (page == 1) {
                                     view.onGoodsClassListRefreshError(errorCode, failureTip);
                                 } else {
                                     view.onGoodsClassListLoadMoreError(errorCode, failureTip);
                                 }
                             }
                         }
                     });
    }

}
