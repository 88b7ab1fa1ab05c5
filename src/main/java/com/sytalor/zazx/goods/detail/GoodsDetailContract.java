/*
 * Pairs a view and presenter interface for the goods detail screen; each presenter request
 * (detail, comments, cart add, collect) is answered by a matching callback on the view.
 */
package com.sytalor.zazx.goods.detail;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class GoodsDetailContract {

    interface View extends MvpView<Presenter> {

        void onGoodsDetailError(int errorCode, String msg);

        void onGoodsDetailSuccess(GoodsDetail goodsDetail);

        void onGoodsCommentListSuccess(List<Comment> commentList);

        void onAddGoodsToCarError(int errorCode, String msg);

        void onAddGoodsToCarSuccess(Object data);

        void onCollectOrUnCollectGoodsSuccess(Object data);

        void onCollectOrUnCollectGoodsError(int errorCode, String msg);
    }

    /**
     * Comments have only a success callback; the other three requests each report failure with an
     * error code and message.
     */
    interface Presenter extends Validatable {

        void loadGoodsDetail(int goodsId);

        void addGoodsToCar(int productId, int number);

        void collectGoods(int goodsId);

        void loadGoodsComments(int goodsId);
    }
}
