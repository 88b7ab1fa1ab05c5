/*
 * Declares the callbacks each screen implements and the requests a presenter accepts; each view
 * receives its presenter through setPresenter from MvpView. Every request answers with a paired
 * success or error callback, errors carrying a numeric code and a message, and the online store
 * goods list splits both into refresh and load-more variants.
 */
package com.sytalor.zazx.business;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

import java.util.List;

/**
 * Views and presenter for the near-store and online-store detail screens and the store comment
 * screen; one presenter serves them all.
 */
public class BusinessContract {


    /**
     * Near-store detail screen; comment list loads report only success, with no error callback.
     */
    public interface NearStoreView extends MvpView<Presenter> {

        void onGetNearStoreDetailSuccess(NearBusiness nearBusiness);

        void onGetNearStoreDetailError(int errorCode, String errorMessage);

        void onNearStoreCommentListSuccess(List<Comment> commentList);
    }


    public interface OnLineStoreView extends MvpView<Presenter> {

        void onGetOnLineStoreDetailSuccess(GoodsDetail goods);

        void onGetOnLineStoreDetailError(int errorCode, String errorMessage);

        void onFollowSuccess();

        void onFollowError(int code, String message);

        void onLineStoreGoodsListRefreshSuccess(ResultList<Goods> goodsList);

        void onLineStoreGoodsListRefreshError(int errorCode, String errorMessage);

        void onLineStoreGoodsListLoadMoreSuccess(ResultList<Goods> goodsList);

        void onLineStoreGoodsListLoadMoreError(int errorCode, String errorMessage);
    }

    /**
     * Store comment screen: stars and text are sent for one store.
     */
    public interface StoreCommentView extends MvpView<Presenter> {

        void onSendStoreCommentSuccess();

        void onSendStoreCommentError(int errorCode, String errorMessage);
    }

    /**
     * Validatable adds isValid, which the presenter checks before delivering any result to a view.
     */
    public interface Presenter extends Validatable {

        void loadNearStoreDetail(int storeId);

        void loadNearStoreComments(int storeId);

        void loadOnLineStoreDetail(int storeId);

        /**
         * Unlike the other loads, ids here are strings; page decides whether the refresh or the
         * load-more callbacks fire.
         */
        void loadOnLineStoreGoods(String storeId, String categoryId, String name,
                                  String orderBy, int page, int pageSize);

        void follow(String storeId);

        void sendStoreComment(int storeId, String content, int stars);
    }
}
