/*
 * Declares the MVP contract for the promotion screens: one presenter type serving two view types.
 * The count view receives a member total for a level. The list view receives refresh and load-more
 * results and errors for a paged list. Each view receives its presenter through the MvpView type
 * parameter.
 */
package com.sytalor.zazx.spread;

import com.sytalor.comm.beans.MySpread;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class SpreadContract {

    interface SpreadCountView extends MvpView<SpreadPresenter> {
        /**
         * - 显示推广人数
         */
        void showMemberCount(int level, int count);
    }


    interface SpreadListView extends MvpView<SpreadPresenter> {


        /**
         * - 获取推广用户成功
         */
        void onGetRecommendUserListRefreshSuccess(ResultList<MySpread> result);


        /**
         * - 获取推广用户错误
         */
        void onGetRecommendUserListRefreshError(int errorCode, String msg);


        /**
         * - 加载更多推广用户成功
         */
        void onGetRecommendUserListLoadMoreSuccess(ResultList<MySpread> result);


        /**
         * - 加载更多推广用户错误
         */
        void onGetRecommendUserListLoadMoreError(int errorCode, String msg);
    }


    interface SpreadPresenter extends Validatable {

        /**
         * - 获取推广用户列表
         */
        void loadRecommendList(int type, int page, int pageSize);

        /**
         * - 获取推广人数
         */
        void loadMemberCount(int level);

    }
}
