/*
 * Turns each contract request into an API call and routes the result back to the single view the
 * presenter was built with. Each constructor stores one view and registers itself on it through
 * setPresenter, so the other two view fields stay null for the presenter's lifetime. Every request
 * creates a fresh API object and subscribes a ResultObserver that is handed the view's
 * CompositeDisposable. Every callback checks isValid again before touching the view, because the
 * view may have been detached while the call was in flight.
 */
package com.sytalor.zazx.business;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.BusinessApi;
import com.sytalor.zazx.api.MallApi;
import com.sytalor.zazx.api.UserApi;

import java.util.List;

public class BusinessPresenter implements BusinessContract.Presenter {

    /**
     * Only one of these three fields is non-null, set by whichever constructor ran.
     */
    private BusinessContract.NearStoreView nearStoreView;
    private BusinessContract.OnLineStoreView onLineStoreView;
    private BusinessContract.StoreCommentView storeCommentView;

    public BusinessPresenter(BusinessContract.NearStoreView nearStoreView) {
        this.nearStoreView = nearStoreView;
        this.nearStoreView.setPresenter(this);
    }

    public BusinessPresenter(BusinessContract.OnLineStoreView onLineStoreView) {
        this.onLineStoreView = onLineStoreView;
        this.onLineStoreView.setPresenter(this);
    }

    public BusinessPresenter(BusinessContract.StoreCommentView storeCommentView) {
        this.storeCommentView = storeCommentView;
        this.storeCommentView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True while any view that is set is still active; with a single view set, this reduces to
        // that view's isActive.
        return (nearStoreView != null && nearStoreView.isActive()) ||
                (onLineStoreView != null && onLineStoreView.isActive()) ||
                (storeCommentView != null && storeCommentView.isActive());
    }

    @Override
    public void loadNearStoreDetail(int storeId) {
        // Does nothing when this presenter was built for another view.
        if (nearStoreView != null) {
            new BusinessApi().getBusinessDetail(storeId).subscribe(new ResultObserver<NearBusiness>(nearStoreView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(NearBusiness nearBusiness) {
                    if (isValid()) {
                        nearStoreView.onGetNearStoreDetailSuccess(nearBusiness);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMessage) {
                    if (isValid()) {
                        nearStoreView.onGetNearStoreDetailError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void loadNearStoreComments(int storeId) {
        // Requires a presenter built with a NearStoreView, since nearStoreView is dereferenced
        // here without a guard.
        new BusinessApi().getBusinessComments(storeId, 1, 2).subscribe(new ResultObserver<ResultList<Comment>>(nearStoreView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(ResultList<Comment> result) {
                // A null result reaches the view as a null list rather than an empty one.
                List<Comment> commentList = null;
                if (result != null) {
                    commentList = result.getList();
                }
                if (isValid()) {
                    nearStoreView.onNearStoreCommentListSuccess(commentList);
                }
            }

            // Failures are dropped: the view gets no callback and keeps whatever comment list it
            // already shows.
            @Override
            protected void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void loadOnLineStoreDetail(int storeId) {
        // Sends the request only while the view that was set is active.
        if (isValid()) {
            new BusinessApi().getOnlineStoreDetail(storeId).subscribe(new ResultObserver<GoodsDetail>(onLineStoreView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(GoodsDetail result) {
                    if (isValid()) {
                        onLineStoreView.onGetOnLineStoreDetailSuccess(result);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMessage) {
                    if (isValid()) {
                        onLineStoreView.onGetOnLineStoreDetailError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void loadOnLineStoreGoods(String storeId, String categoryId, String name,
                                     final String orderBy, final int page, int pageSize) {
        if (isValid()) {
            // Goods come from the mall search, filtered by store, category and name and sorted by
            // orderBy.
            new MallApi().searchGoods(storeId, categoryId, name,
                    orderBy, page, pageSize).subscribe(new ResultObserver<ResultList<Goods>>(onLineStoreView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(ResultList<Goods> result) {
                    if (isValid()) {
                        // The page number picks the callback pair: page 1 goes to the refresh
                        // callbacks, while page 2 or later goes to the load-more ones, for both
                        // success and failure.
                        if (page == 1) {
                            onLineStoreView.onLineStoreGoodsListRefreshSuccess(result);
                        } else {
                            onLineStoreView.onLineStoreGoodsListLoadMoreSuccess(result);
                        }
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMessage) {
                    if (isValid()) {
                        if (page == 1) {
                            onLineStoreView.onLineStoreGoodsListRefreshError(errorCode, errorMessage);
                        } else {
                            onLineStoreView.onLineStoreGoodsListLoadMoreError(errorCode, errorMessage);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void follow(String storeId) {
        // Reports back through onLineStoreView, so it is meant for a presenter built with an
        // OnLineStoreView.
        if (isValid()) {
            // The response body is not read; only success or failure reaches the view.
            new UserApi().followStore(storeId).subscribe(new ResultObserver<Object>(onLineStoreView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object result) {
                    if (isValid()) {
                        onLineStoreView.onFollowSuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMessage) {
                    if (isValid()) {
                        onLineStoreView.onFollowError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void sendStoreComment(int storeId, String content, int stars) {
        // Does nothing unless this presenter was built with a StoreCommentView.
        if (storeCommentView != null) {
            new BusinessApi().submitComment(storeId, content, stars).subscribe(new ResultObserver<Object>(storeCommentView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object result) {
                    if (isValid()) {
                        storeCommentView.onSendStoreCommentSuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMessage) {
                    if (isValid()) {
                        storeCommentView.onSendStoreCommentError(errorCode, errorMessage);
                    }
                }
            });
        }
    }
}
