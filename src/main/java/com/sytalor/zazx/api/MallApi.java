/*
 * Exposes the mall's server calls as RxJava Observables: categories, banners, scroll messages,
 * activity areas, recommendations, goods search and detail, comments, cart, settlement and orders.
 * Each method forwards its arguments unchanged to the api client inherited from BaseApi and
 * composes ResultTransformer.resultTransformer() onto the reply. No state is kept here, so calls
 * may be made in any order; the cart and order methods differ in whether they key on int ids or on
 * Strings.
 */
package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.beans.AllOrder;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.DetailSettlement;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.beans.OrderDetail;
import com.sytalor.comm.beans.ScrollMessage;
import com.sytalor.comm.beans.ShopCar;
import com.sytalor.comm.beans.SubmitSettlement;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

import java.util.List;

/**
 * 商城API
 */
public class MallApi extends BaseApi {

    /*
        商城分类
     */
    public Observable<List<MallType>> getMallTypeIndex() {
        // The explicit type witness on resultTransformer makes the composed stream an
        // Observable<List<MallType>>, matching the declared return type.
        return api.getMallTypeIndex()
                .compose(ResultTransformer.<List<MallType>>resultTransformer());
    }

    /*
        商城轮播图
     */
    public Observable<List<Banner>> getBanners() {
        return api.getBanners()
                .compose(ResultTransformer.<List<Banner>>resultTransformer());
    }

    /*
        商城滚动信息
     */
    public Observable<List<ScrollMessage>> getScrollMessages() {
        // Same shape as getBanners: no arguments and a list reply.
        return api.getScrollMessages()
                .compose(ResultTransformer.<List<ScrollMessage>>resultTransformer());
    }

    /*
        商城活动专区
     */
    public Observable<List<ActivityArea>> getActivityAreas(int type) {
        // type is sent as given; this method does no range check on it.
        return api.getActivityAreas(type)
                .compose(ResultTransformer.<List<ActivityArea>>resultTransformer());
    }

    /*
        商城推荐
     */
    public Observable<List<Goods>> getRecommendedGoods() {
        return api.getRecommendedGoods()
                .compose(ResultTransformer.<List<Goods>>resultTransformer());
    }

    /**
     * name and orderBy are Strings, so search or sort values go to the server exactly as the caller
     * formats them.
     */
    public Observable<ResultList<Goods>> searchGoods(String storeId, String categoryId, String name, String orderBy, int total, int pageSize) {
        // total and pageSize follow the four String filters, in the order getGoodsList takes them;
        // storeId and categoryId are Strings here, unlike the int ids elsewhere in this class.
        return api.getGoodsList(storeId, categoryId, name, orderBy, total, pageSize).compose(ResultTransformer.<ResultList<Goods>>resultTransformer());
    }

    /*
        商城分类
     */
    public Observable<List<MallType>> getMallCategories() {
        // A different endpoint from getMallTypeIndex, even though both return List<MallType>.
        return api.getMallTypes()
                .compose(ResultTransformer.<List<MallType>>resultTransformer());
    }

    /*
        商品详情
     */
    public Observable<GoodsDetail> getGoodsDetailById(int id) {
        return api.getGoodsDetail(id)
                .compose(ResultTransformer.<GoodsDetail>resultTransformer());
    }

    /*
        商品评论
     */
    public Observable<ResultList<Comment>> getGoodsComments(int id,int total, int pageSize) {
        // Paging follows the goods id, with total passed before pageSize, as in searchGoods.
        return api.getGoodsComments(id,total,pageSize)
                .compose(ResultTransformer.<ResultList<Comment>>resultTransformer());
    }


    /*
        加入购物车
     */
    public Observable<Object> addToCart(int commodityId, int count) {
        // Adds by commodity id and count, unlike collectGoods, which follows a goods under an
        // action name.
        return api.addToCart(commodityId, count)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * collectType is the action under user/goods (e.g. "attentGoods") applied to goodsId.
     */
    public Observable<Object> collectGoods(String collectType, int goodsId) {
        return api.collectGoods(collectType, goodsId)
                .compose(ResultTransformer.<Object>resultTransformer());
    }


    /*
        获取购物车列表
     */
    public Observable<List<ShopCar>> getShopCart() {
        // Returns the whole cart as a List<ShopCar>, with no paging parameters.
        return api.getCartList()
                .compose(ResultTransformer.<List<ShopCar>>resultTransformer());
    }


    /*
        修改购物车商品数量
     */
    public Observable<Object> updateCartItem(int id, int quantity) {
        // id identifies the cart row, not the commodity id used by addToCart, and quantity is sent
        // as given, with no check for zero or negative counts here.
        return api.editCart(id, quantity)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /*
        购物车详情
     */
    public Observable<List<ShopCar>> getShopCartByIds(String ids) {
        // ids is a single String passed as is, so the caller is responsible for putting several
        // cart ids into it.
        return api.getCartProducts(ids)
                .compose(ResultTransformer.<List<ShopCar>>resultTransformer());
    }

    /*
        结算数据
     */
    public Observable<List<DetailSettlement>> getSettlementDetails(String data) {
        // data is forwarded untouched to getProductList, and the reply is a List<DetailSettlement>
        // rather than a single object.
        return api.getProductList(data).compose(ResultTransformer.<List<DetailSettlement>>resultTransformer());
    }

    /*
        提交结算订单
     */
    public Observable<String> submitSettlement(SubmitSettlement data) {
        // The whole SubmitSettlement object is handed to createOrder, and the reply is a single
        // String.
        return api.createOrder(data)
                .compose(ResultTransformer.<String>resultTransformer());
    }

    /*
        删除购物车商品
     */
    public Observable<Object> deleteCartItem(int id) {
        // The single delete takes an int id, while deleteCartItems below takes a String of ids
        // instead.
        return api.deleteCartItem(id)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /*
        批量删除购物车商品
     */
    public Observable<Object> deleteCartItems(String ids) {
        return api.deleteCartItems(ids)
                .compose(ResultTransformer.<Object>resultTransformer());
    }


    /*
        获取订单列表
     */
    public Observable<List<AllOrder>> getOrders(int status) {
        // Orders come back as a plain List filtered by status, with no paging, unlike the
        // ResultList searches.
        return api.getOrders(status)
                .compose(ResultTransformer.<List<AllOrder>>resultTransformer());
    }

    /*
        取消订单
     */
    public Observable<Object> cancelOrder(int orderId) {
        // cancelOrder keys on the int orderId, while confirmOrder and getOrderDetail key on an
        // order number String.
        return api.cancelOrder(orderId)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /*
        确认收货
     */
    public Observable<Object> confirmOrder(String orderNo) {
        return api.confirmOrder(orderNo)
                .compose(ResultTransformer.<Object>resultTransformer());
    }


    /*
        提交商品评论
     */
    public Observable<Object> addGoodsComment(int goodsId, int productId, int orderId, String content, int goodsGrade, int storeGrade) {
        // Forwarded in order as goods id, product id, order id, comment text, goods grade and
        // store grade.
        return api.addGoodsComment(goodsId, productId, orderId, content, goodsGrade, storeGrade)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /*
        订单详情
     */
    public Observable<List<OrderDetail>> getOrderDetail(String orderNO) {
        // One order number yields a List<OrderDetail>, not a single object.
        return api.getOrderDetail(orderNO)
                .compose(ResultTransformer.<List<OrderDetail>>resultTransformer());
    }

}
