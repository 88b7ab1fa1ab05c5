/*
 * Defines both sides of the goods list. The presenter takes the store, category, name, sort key
 * and paging values, and the view receives refresh or load-more results and errors, chosen by
 * whether the page is 1.
 */
package com.sytalor.zazx.goods.classifylist;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class GoodsClassListContract {
    interface Presenter extends Validatable {

        void loadGoodsList(String storeId, String categoryId, String name, String orderBy, int page, int pageSize);
    }

    interface View2 extends MvpView<Presenter> {

        void onGoodsClassListRefreshSuccess(ResultList<Goods> list);

        void onGoodsClassListRefreshError(int code, String msg);

        void onGoodsClassListLoadMoreSuccess(ResultList<Goods> list);

        void onGoodsClassListLoadMoreError(int code, String msg);
    }
}
