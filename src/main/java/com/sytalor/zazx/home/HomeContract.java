/*
 * Declares the contract between the home screens and their presenter: one view learns whether an
 * application was accepted, another receives the paged list split into refresh and load-more
 * results, each with an error form. The four apply methods share name, mobile and address, and
 * three of them add their own fields: an area, a store type or a goods type.
 */
package com.sytalor.zazx.home;

import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class HomeContract {

    public interface ApplyAiJiaView extends MvpView<HomePresenter> {
        void onApplyAiJiaSuccess();

        void onApplyAiJiaError(int result, String msg);
    }

    public interface AiJiaListView extends MvpView<HomePresenter> {
        void onAiJiaListRefreshSuccess(ResultList<AiJiaParent> mAiJiaResult);

        void onAiJiaListRefreshError(int result, String msg);

        void onAiJiaListLoadMoreSuccess(ResultList<AiJiaParent> mAiJiaResult);

        void onAiJiaListLoadMoreError(int result, String msg);
    }

    public interface HomePresenter extends Validatable {

        void applyAiJia(String name, String mobile, String address);

        void applyAiJiaWithArea(String name, String mobile, String address, String province, String city, String district);

        void applyAiJiaWithStoreType(String name, String mobile, String address, String storeType);

        void applyAiJiaWithGoodsType(String name, String mobile, String address, String goodsType);

        /**
         * 加载艾家类型
         */
        void loadAiJiaList(int page, int size);
    }

}
