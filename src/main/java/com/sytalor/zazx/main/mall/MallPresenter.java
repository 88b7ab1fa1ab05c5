/*
 * Feeds the mall home screen section by section. Most sections have a cache loader and a network
 * loader. The cache loader reads a list saved in ObjectFileCache and passes it to the view at
 * once. The network loader subscribes to MallApi, writes a non-null result back under the same
 * key, and delivers it to the view. Each pair is joined only by its shared key string, so a cache
 * loader shows whatever the last successful fetch stored. Subscriptions are tied to the view's
 * CompositeDisposable, and the callbacks check view for null before delivering anything.
 */
package com.sytalor.zazx.main.mall;

import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.IndexItem;
import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.beans.ScrollMessage;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ObjectFileCache;
import com.sytalor.zazx.R;
import com.sytalor.zazx.api.MallApi;
import com.sytalor.zazx.api.UserApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallPresenter implements MallContract.Presenter {

    /**
     * Each key names one ObjectFileCache entry, and a cache loader and its fetch must use the same
     * key. If they differ, the cached read never sees what the fetch saved.
     */
    private final String goodsClassifyCacheKey = "TAG_MALL_GOODS_CLASSIFY_LIST_CACHE";
    private final String bannerCacheKey = "TAG_MALL_INDEX_BANNER_LIST_CACHE";
    private final String scrollMessageCacheKey = "TAG_MALL_SCROLL_MESSAGE_CACHE";

    private final String activityAreaCacheKey = "TAG_MALL_INDEX_ACTIVITY_AREA_CACHE";
    private final String dayBuyCacheKey = "TAG_MALL_INDEX_DAY_BUY_CACHE";
    private final String recommendGoodsCacheKey = "TAG_MALL_INDEX_RECOMMEND_GOODS_CACHE";


    /**
     * This is the only link to the UI. Results go through it, and isValid depends on it.
     */
    private MallContract.MallView view;

    /**
     * Registers this instance with the view through setPresenter, so the view can call the
     * presenter as soon as the constructor returns.
     */
    public MallPresenter(MallContract.MallView view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadTopItems() {
        // These entries are fixed, with no cache or network behind them. Each pairs a drawable
        // with its label, and the view receives them in this order.
        List<IndexItem> items = new ArrayList<>();
        items.add(new IndexItem(R.drawable.icon_index_fx_top, "囤艾分销"));
        items.add(new IndexItem(R.drawable.icon_index_dmf_top, "李时珍养生堂"));
        items.add(new IndexItem(R.drawable.icon_index_zacp_top, "掌上名医"));
        items.add(new IndexItem(R.drawable.icon_index_rmtj_top, "青禾公益"));
        items.add(new IndexItem(R.drawable.icon_index_xp_top, "青禾资本"));
        if (view != null) view.onMallTopItems(items);
    }

    @Override
    public void loadClassifyCache() {
        // The cached object is cast to a list of MallType without a check. When nothing usable
        // comes back, the ten default category names below are shown, so the grid is filled even
        // on a first launch.
        List<MallType> types = (List<MallType>) ObjectFileCache.loadObject(goodsClassifyCacheKey);
        if (types == null) {
            types = new ArrayList<>();
            types.add(new MallType("健康养生"));
            types.add(new MallType("有机食品"));
            types.add(new MallType("美妆护肤"));
            types.add(new MallType("鲜花礼品"));
            types.add(new MallType("家居生活"));
            types.add(new MallType("珠宝配饰"));
            types.add(new MallType("酒水茶饮"));
            types.add(new MallType("生鲜零食"));
            types.add(new MallType("母婴用品"));
            types.add(new MallType("全部分类"));
        }
        if (view != null) view.ontCacheMallGoodsClassifyList(types);
    }

    @Override
    public void loadClassifyList() {
        // The whole request is skipped when view is null, because the observer needs the view's
        // CompositeDisposable.
        if (view != null) new MallApi().getMallTypeIndex().subscribe(new ResultObserver<List<MallType>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<MallType> data) {
                // The view gets the data before it is cached. A null result still reaches the view
                // but is not saved, so a later loadClassifyCache keeps the older list.
                if (view != null) view.onMallGoodsClassifyListSuccess(data);
                if (data != null) {
                    ObjectFileCache.saveObject((Serializable) data, goodsClassifyCacheKey);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (view != null) view.onMallGoodsClassifyListError(code, msg);
            }
        });
    }

    @Override
    public void loadBannerCache() {
        List<Banner> banners = (List<Banner>) ObjectFileCache.loadObject(bannerCacheKey);
        // One empty Banner is used when nothing is cached, so the banner area always receives a
        // one-item list.
        if (banners == null) {
            banners = new ArrayList<>();
            banners.add(new Banner());
        }
        if (view != null) view.onCacheMallIndexBannerList(banners);
    }

    @Override
    public void loadBanners() {
        new MallApi().getBanners().subscribe(new ResultObserver<List<Banner>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<Banner> data) {
                // Here the list is saved before the view is notified, the reverse of the order
                // used in loadClassifyList.
                if (data != null) {
                    ObjectFileCache.saveObject((Serializable) data, bannerCacheKey);
                }
                if (view != null) view.onMallIndexBannerListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void loadScrollMessageCache() {
    }

    @Override
    public void checkPushMessageNumber() {
        if (view != null) new UserApi().getUnreadCount().subscribe(new ResultObserver<Integer>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Integer data) {
                // A null count from the server becomes 0, so the view always receives a plain int.
                int number = 0;
                if (data != null) {
                    number = data;
                }
                if (view != null) view.onGetCheckPushMessageNumberSuccess(number);
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void loadScrollMessages() {
        // Scroll messages are only passed to the view. Nothing from this request is written to the
        // cache.
        new MallApi().getScrollMessages().subscribe(new ResultObserver<List<ScrollMessage>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<ScrollMessage> data) {
                if (view != null) view.onMallIndexScrollMessageListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void loadActivityAreaCache() {
        // No fallback here, so the view may receive null.
        List<ActivityArea> areas = (List<ActivityArea>) ObjectFileCache.loadObject(activityAreaCacheKey);
        // Cached areas go through the same success callback as a live fetch, so the view cannot
        // tell the two apart.
        if (view != null) view.onMallIndexActivityAreaListSuccess(areas);
    }

    @Override
    public void loadActivityAreas() {
        // Fetches activity areas of type 1 and stores them under the activity-area key.
        new MallApi().getActivityAreas(1).subscribe(new ResultObserver<List<ActivityArea>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<ActivityArea> data) {
                // A null result is not cached, so the last good list survives, but the view still
                // receives the null.
                if (data != null)
                    ObjectFileCache.saveObject((Serializable) data, activityAreaCacheKey);
                if (view != null) view.onMallIndexActivityAreaListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void loadBuyListCache() {
        // Day-buy entries are ActivityArea items, cached separately from the type-1 areas. One
        // empty area is the fallback when nothing is cached.
        List<ActivityArea> areas = (List<ActivityArea>) ObjectFileCache.loadObject(dayBuyCacheKey);
        if (areas == null) {
            areas = new ArrayList<>();
            areas.add(new ActivityArea());
        }
        if (view != null) view.onCacheMallIndexBuyList(areas);
    }

    @Override
    public void loadDayBuyList() {
        // Fetches activity areas of type 2 into the day-buy cache and feeds the buy list.
        new MallApi().getActivityAreas(2).subscribe(new ResultObserver<List<ActivityArea>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<ActivityArea> data) {
                if (data != null)
                    ObjectFileCache.saveObject((Serializable) data, dayBuyCacheKey);
                if (view != null) view.onMallIndexBuyListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }


    @Override
    public void loadRecommendCache() {
        // Like loadActivityAreaCache, this may pass a null list and reuses the live success
        // callback.
        List<Goods> goodsList = (List<Goods>) ObjectFileCache.loadObject(recommendGoodsCacheKey);
        if (view != null) view.onMallIndexRecommendGoodsListSuccess(goodsList);
    }

    @Override
    public void loadRecommendGoods() {
        new MallApi().getRecommendedGoods().subscribe(new ResultObserver<List<Goods>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<Goods> data) {
                ObjectFileCache.saveObject((Serializable) data, recommendGoodsCacheKey);
                if (view != null) view.onMallIndexRecommendGoodsListSuccess(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                // This fetch and loadClassifyList are the only ones that report failures to the
                // view. The other onFailure handlers are empty, so those sections simply keep
                // their cached content.
                if (view != null) view.onMallIndexRecommendGoodsListError(code, msg);
            }
        });
    }
}
