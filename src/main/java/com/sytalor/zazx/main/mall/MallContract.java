package com.sytalor.zazx.main.mall;

import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.IndexItem;
import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.beans.ScrollMessage;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

/**
 * Contract between the mall screen and its presenter. Each section has a cache callback, used to
 * draw first, and a network success callback.
 */
public class MallContract {

    /**
     * The View side. Several success handlers only update data structures that a matching cache
     * callback created earlier. The cache callback must therefore come first.
     */
    interface MallView extends MvpView<MallContract.Presenter> {
        /**
         * 获取顶部分销收益标题
         *
         * @param indexItems 顶部列表
         */
        void onMallTopItems(List<IndexItem> indexItems);

        /**
         * 缓存分类列表
         *
         * @param mallTypes 分类列表
         */
        void ontCacheMallGoodsClassifyList(List<MallType> mallTypes);

        /**
         * 获取商城首页分类列表成功
         *
         * @param mallTypeList 列表
         */
        void onMallGoodsClassifyListSuccess(List<MallType> mallTypeList);

        /**
         * 获取商城首页分类列表失败
         *
         * @param errorCode 错误码
         * @param message   错误消息
         */
        void onMallGoodsClassifyListError(int errorCode, String message);

        /**
         * 缓存商城首页轮播消息
         *
         * @param bannerList 轮播列表
         */
        void onCacheMallIndexBannerList(List<Banner> bannerList);

        /**
         * 获取商城首页轮播成功
         *
         * @param bannerList 轮播列表
         */
        void onMallIndexBannerListSuccess(List<Banner> bannerList);

        /**
         * 缓存商城首页消息列表
         *
         * @param scrollMessageList 滚动消息
         */
        void onCacheMallScrollMessage(List<ScrollMessage> scrollMessageList);

        /**
         * 获取商城首页消息列表成功
         *
         * @param scrollMessageList 滚动消息列表
         */
        void onMallIndexScrollMessageListSuccess(List<ScrollMessage> scrollMessageList);

        /**
         * 获取商城首页活动专区列表成功
         *
         * @param mActivityAreaList 活动专区列表
         */
        void onMallIndexActivityAreaListSuccess(List<ActivityArea> mActivityAreaList);

        /**
         * 缓存今日抢购
         *
         * @param dayBuyList 抢购列表
         */
        void onCacheMallIndexBuyList(List<ActivityArea> dayBuyList);

        /**
         * 更新今日抢购列表
         *
         * @param dayBuyList 抢购列表
         */
        void onMallIndexBuyListSuccess(List<ActivityArea> dayBuyList);

        /**
         * 获取商城首页商品推荐列表成功
         *
         * @param goodsList 推荐列表
         */
        void onMallIndexRecommendGoodsListSuccess(List<Goods> goodsList);

        /**
         * 获取商城首页商品推荐列表失败
         *
         * @param errorCode 错误码
         * @param msg       错误信息
         */
        void onMallIndexRecommendGoodsListError(int errorCode, String msg);

        /**
         * 获取是否有未读消息数量成功
         */
        void onGetCheckPushMessageNumberSuccess(int num);
    }

    /**
     * The Presenter side. Each "Cache" load should deliver its result through the matching
     * onCache... or ontCache... callback, and each network load through the matching Success or
     * Error callback.
     */
    interface Presenter extends Validatable {
        /**
         * 获取顶部分享收益标题
         */
        void loadTopItems();

        /**
         * 加载缓存分类列表
         */
        void loadClassifyCache();

        /**
         * 加载轮播缓存
         */
        void loadBannerCache();

        /**
         * 加载首页活动专区
         */
        void loadActivityAreas();

        /**
         * 加载缓存的活动专区
         */
        void loadActivityAreaCache();

        /**
         * 加载轮播图
         */
        void loadBanners();

        /**
         * 加载消息
         */
        void loadScrollMessages();

        /**
         * 加载缓存的抢购列表
         */
        void loadBuyListCache();

        /**
         * 加载今日限时限购列表
         */
        void loadDayBuyList();

        /**
         * 加载缓存消息
         */
        void loadScrollMessageCache();

        /**
         * 加载首页商品列表
         */
        void loadRecommendGoods();

        /**
         * 加载首页商品列表缓存
         */
        void loadRecommendCache();

        /**
         * 加载商品分类
         */
        void loadClassifyList();

        /**
         * 检测是否还有未读消息
         */
        void checkPushMessageNumber();
    }
}
