package com.sytalor.zazx.comment;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

/**
 * 评论：评论列表（商品/商家）与订单商品评价
 */
public class SendCommentContract {

    interface CommentListView extends MvpView<Presenter> {

        void onCommentListRefreshSuccess(ResultList<Comment> result);

        void onCommentListRefreshError(int code, String msg);

        void onCommentListLoadMoreSuccess(ResultList<Comment> result);

        void onCommentListLoadMoreError(int code, String msg);
    }

    interface GoodsOrderCommentView extends MvpView<Presenter> {

        void onSendGoodsOrderCommentSuccess();

        void onSendGoodsOrderCommentError(int errorCode, String message);
    }

    interface Presenter extends Validatable {

        /**
         * Page 1 answers through the refresh callbacks, later pages through the load-more ones;
         * fromBusiness picks the store's comments instead of the goods'.
         */
        void loadCommentList(int id, int page, int pageSize, boolean fromBusiness);

        /**
         * ordersId is the parent order id; both grades are star counts (1-5).
         */
        void sendGoodsOrderComment(int goodsId, int productId, int ordersId, String content, int goodsGrade, int storeGrade);
    }
}
