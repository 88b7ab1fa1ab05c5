/*
 * Declares what the nearby-business list and its presenter exchange. The presenter loads store
 * categories, either cached or fresh. It also loads pages of nearby businesses filtered by city,
 * category, search key, coordinates and sort key. The view gets cached and fresh categories
 * through separate callbacks, and business pages through refresh or load-more callbacks, each with
 * an error counterpart.
 */
package com.sytalor.zazx.main.near;

import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

import java.util.List;

/**
 * <pre>
 *     desc   : 附近列表的一些接口
 * </pre>
 */
public class NearContract {

    interface View2 extends MvpView<Presenter> {

        void onStoreCategoryListSuccess(List<BusinessCategory> businessCategoryList);

        void onStoreCategoryListError(int code, String msg);

        void onNearBusinessListRefreshSuccess(ResultList<NearBusiness> resultList);

        void onNearBusinessListRefreshError(int code, String msg);

        void onNearBusinessListLoadMoreSuccess(ResultList<NearBusiness> resultList);

        void onNearBusinessListLoadMoreError(int code, String msg);

        void onCacheStoreCategoryList(List<BusinessCategory> businessCategoryList);
    }

    interface Presenter extends Validatable {
        void loadStoreCategoryList();

        void loadCachedCategoryList();

        /**
         * NearListFragment passes 10 as pageSize and one of its three sort keys as orderBy, and
         * reads city, longitude and latitude from the shared location result.
         */
        void loadNearBusinessList(int page, int pageSize, String city, int categoryId, String searchKey, double longitude, double latitude, String orderBy);
    }
}
