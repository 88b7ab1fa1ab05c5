/*
 * Presenter that feeds a View2 with business categories and paged lists of nearby businesses.
 * Categories come from two sources: loadCachedCategoryList reads the object-file cache, or builds
 * a fixed default list when nothing is cached. loadStoreCategoryList fetches categories from
 * BusinessApi, hands them to the view and then overwrites the cache, so the next cached load
 * returns them. loadNearBusinessList passes its query to the API and sends the result to a refresh
 * callback or a load-more callback, depending on whether the page is the first. Every network
 * subscription is tied to the view's CompositeDisposable.
 */
package com.sytalor.zazx.main.near;

import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ObjectFileCache;
import com.sytalor.zazx.api.BusinessApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearBusinessListPresenter implements NearContract.Presenter {
    /**
     * The cache read and the cache write both use this key, so changing it leaves lists saved
     * under the old key unread.
     */
    public static String categoryCacheKey = "TAG_BUSINESS_CATEGORY_CACHE";

    private NearContract.View2 view;

    /**
     * These fallback names are used only when the cache returns null. Entry i gets id i+1, except
     * the last entry, so the 15 names get ids 1 to 14 and then 0.
     */
    private String[] categoryNames = {
            "\u7279\u8272\u7f8e\u98df", "\u4f11\u95f2\u5a31\u4e50", "\u751f\u6d3b\u670d\u52a1", "\u9152\u5e97\u4f4f\u5bbf", "\u7efc\u5408\u5546\u57ce",
            "\u4e3d\u4eba\u7f8e\u5bb9", "\u7535\u5f71\u8d5b\u4e8b", "\u5b66\u4e60\u57f9\u8bad", "\u65c5\u6e38\u7968\u52a1", "\u5bb6\u88c5\u5bb6\u5c45",
            "\u533b\u7597\u5065\u5eb7", "\u7ed3\u5a5a\u5e86\u5178", "\u7231\u8f66\u6d3b\u52a8", "\u8fd0\u52a8\u5065\u8eab", "\u5168\u90e8\u5206\u7c7b"
    };

    public NearBusinessListPresenter(NearContract.View2 view) {
        this.view = view;
        // The view receives this presenter through setPresenter, so the view object must already
        // exist when this constructor runs.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadCachedCategoryList() {
        // The cast is unchecked: whatever is stored under the key is assumed to be a list of
        // BusinessCategory. A null result, meaning nothing is cached, builds the default list
        // instead.
        List<BusinessCategory> businessCategoryList = (List<BusinessCategory>) ObjectFileCache.loadObject(categoryCacheKey);
        if (businessCategoryList == null) {
            businessCategoryList = new ArrayList<>();
            for (int i = 0; i < categoryNames.length; i++) {
                BusinessCategory businessCategory = new BusinessCategory(i + 1, categoryNames[i]);
                // the last entry covers all categories and uses id 0
                if (i == categoryNames.length - 1) {
                    businessCategory.setId(0);
                }
                businessCategoryList.add(businessCategory);
            }
        }

        // The view gets the cached list or the defaults through the same callback, so it cannot
        // tell which one it received.
        if (view != null) {
            view.onCacheStoreCategoryList(businessCategoryList);
        }
    }

    @Override
    public void loadStoreCategoryList() {
        BusinessApi api = new BusinessApi();
        // This fetches categories from the network and only then writes them to the cache.
        api.getBusinessCategories().subscribe(new ResultObserver<List<BusinessCategory>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<BusinessCategory> businessCategoryList) {
                if (view != null) {
                    view.onStoreCategoryListSuccess(businessCategoryList);
                }
                // The list is saved even when the view is null, so a later cached load still sees
                // the fresh list.
                ObjectFileCache.saveObject((Serializable) businessCategoryList, categoryCacheKey);
            }

            @Override
            protected void onFailure(int code, String message) {
                // On failure the cache is left as it was, so loadCachedCategoryList keeps
                // returning the last saved list or the defaults.
                LogUtils.legendError(message);
                if (view != null) {
                    view.onStoreCategoryListError(code, message);
                }
            }
        });
    }

    @Override
    public void loadNearBusinessList(final int pageNo, final int pageSize, String city, int categoryId, String searchKey,
                                     double longitude, double latitude, String orderBy) {
        BusinessApi api = new BusinessApi();
        // Every query argument goes to the API unchanged; no page number, coordinate or search key
        // is checked here.
        api.getNearBusinesses(pageNo, pageSize, city, categoryId, searchKey, longitude, latitude, orderBy)
                .subscribe(new ResultObserver<ResultList<NearBusiness>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(ResultList<NearBusiness> businessResultList) {
                if (view != null) {
                    // pageNo is final so the anonymous observer can read it. Page 1 is reported as
                    // a refresh, and any other value, for example 2, is reported as load-more.
                    if (pageNo == 1) {
                        view.onNearBusinessListRefreshSuccess(businessResultList);
                    } else {
                        view.onNearBusinessListLoadMoreSuccess(businessResultList);
                    }
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                if (view != null) {
                    // Errors are split the same way, so the view can tell a failed refresh from a
                    // failed load-more.
                    if (pageNo == 1) {
                        view.onNearBusinessListRefreshError(code, message);
                    } else {
                        view.onNearBusinessListLoadMoreError(code, message);
                    }
                }
            }
        });
    }
}
