package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

import java.util.List;

/**
 * 附近商家API
 */
public class BusinessApi extends BaseApi {

    /**
     * 获取附近商家分类
     */
    public Observable<List<BusinessCategory>> getBusinessCategories() {
        // Every method here pairs one api call with ResultTransformer, and the explicit type
        // argument fixes the unwrapped result type.
        return api.getBusinessCategories()
                .compose(ResultTransformer.<List<BusinessCategory>>resultTransformer());
    }

    /**
     * 获取商家列表
     *
     * @param current 当前页码
     * @param size    每页大小
     */
    public Observable<ResultList<NearBusiness>> getNearBusinesses(
            int current,
            int size,
            String city,
            int categoryType,
            String name,
            double longitude,
            double latitude,
            String orderBy
    ) {
        // Forwarded in order as page, rows, city, category, search name, longitude, latitude and
        // the orderBy String.
        return api.getOfflineStores(current, size, city, categoryType, name, longitude, latitude, orderBy)
                .compose(ResultTransformer.<ResultList<NearBusiness>>resultTransformer());
    }

    /**
     * 获取商家详情
     *
     * @param id 商家ID
     */
    public Observable<NearBusiness> getBusinessDetail(int id) {
        return api.getOfflineStoreDetail(id)
                .compose(ResultTransformer.<NearBusiness>resultTransformer());
    }

    /**
     * 获取商家评论列表
     *
     * @param id 商家ID
     */
    public Observable<ResultList<Comment>> getBusinessComments(int id, int total, int pageSize) {
        // total and pageSize are forwarded as given; this class does not check or clamp them.
        return api.getStoreComments(id, total, pageSize)
                .compose(ResultTransformer.<ResultList<Comment>>resultTransformer());
    }

    /**
     * 提交评论
     *
     * @param comment 评论内容
     * @param stars   评分
     */
    public Observable<Object> submitComment(int id, String comment, int stars) {
        // stars is forwarded without range checking, so any bounds are enforced elsewhere.
        return api.addStoreComment(id, comment, stars)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 获取线上商家详情
     */
    public Observable<GoodsDetail> getOnlineStoreDetail(int id) {
        // The online store endpoint here is separate from MallApi.getGoodsDetailById, although both
        // return GoodsDetail.
        return api.getOnlineStoreDetail(id)
                .compose(ResultTransformer.<GoodsDetail>resultTransformer());
    }

}
