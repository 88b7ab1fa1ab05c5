/*
 * Presenter for two comment screens: it loads a page of goods or store comments for a list view,
 * or posts a goods order review for a review view. Each request is tied to the view's composite
 * disposable. Every callback checks isValid first, so results are dropped once the view is no
 * longer active. The page number alone decides whether the list view gets the refresh callbacks or
 * the load-more ones.
 */
package com.sytalor.zazx.comment;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.BusinessApi;
import com.sytalor.zazx.api.MallApi;

import io.reactivex.Observable;

/**
 * Serves one view: whichever constructor is used leaves the other view field null.
 */
public class SendCommentPresenter implements SendCommentContract.Presenter {

    private SendCommentContract.CommentListView listView;
    private SendCommentContract.GoodsOrderCommentView commentView;

    /**
     * Registers itself with the view, so constructing the presenter is enough to wire the pair.
     */
    public SendCommentPresenter(SendCommentContract.CommentListView listView) {
        this.listView = listView;
        listView.setPresenter(this);
    }

    public SendCommentPresenter(SendCommentContract.GoodsOrderCommentView commentView) {
        this.commentView = commentView;
        commentView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True while whichever view was given is still active.
        return (listView != null && listView.isActive()) || (commentView != null && commentView.isActive());
    }

    @Override
    public void loadCommentList(int id, final int page, int pageSize, boolean fromBusiness) {
        // Both APIs return the same Observable type, so one subscription serves either source.
        Observable<ResultList<Comment>> comments = fromBusiness
                ? new BusinessApi().getBusinessComments(id, page, pageSize)
                : new MallApi().getGoodsComments(id, page, pageSize);
        // Requires the presenter to have been built for a list view, since listView supplies the
        // disposable here.
        comments.subscribe(new ResultObserver<ResultList<Comment>>(listView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(ResultList<Comment> result) {
                if (isValid()) {
                    // page is final so the callbacks can read it: page 1 replaces the list, while
                    // page 3, for example, goes to the load-more callbacks.
                    if (page == 1) {
                        listView.onCommentListRefreshSuccess(result);
                    } else {
                        listView.onCommentListLoadMoreSuccess(result);
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (isValid()) {
                    if (page == 1) {
                        listView.onCommentListRefreshError(code, msg);
                    } else {
                        listView.onCommentListLoadMoreError(code, msg);
                    }
                }
            }
        });
    }

    /**
     * Requires the review-view constructor, since commentView supplies the disposable and receives
     * the result.
     */
    @Override
    public void sendGoodsOrderComment(int goodsId, int productId, int ordersId, String content, int goodsGrade, int storeGrade) {
        // MallApi.addGoodsComment posts to user/goodsComment/addVo with these six fields in this
        // order.
        new MallApi().addGoodsComment(goodsId, productId, ordersId, content, goodsGrade, storeGrade)
                .subscribe(new ResultObserver<Object>(commentView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (isValid()) {
                            commentView.onSendGoodsOrderCommentSuccess();
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (isValid()) {
                            commentView.onSendGoodsOrderCommentError(code, msg);
                        }
                    }
                });
    }
}
