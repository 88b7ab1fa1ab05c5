/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which NetworkClient turns into a
 * live implementation through Retrofit.create, so every method becomes a request against that
 * client's base URL, Gson converter and RxJava2 call adapter. Each method returns a cold
 * Observable of ResultData around the payload type: nothing is sent until subscription, and each
 * subscription issues its own request. Form-encoded POSTs send their @Field arguments as the body,
 * GETs carry no arguments, @Path values fill one URL segment, and one method sends a JSON @Body.
 * No state is kept between calls, so paging callers pass page and rows every time.
 */
package com.sytalor.comm.networks;

import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.beans.AllOrder;
import com.sytalor.comm.beans.ApkVersionInfo;
import com.sytalor.comm.beans.ApplyCash;
import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.Area;
import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.DetailSettlement;
import com.sytalor.comm.beans.DistributionInfo;
import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.beans.MemberCenter;
import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.comm.beans.MySpread;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.beans.Notice;
import com.sytalor.comm.beans.OrderDetail;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.ScrollMessage;
import com.sytalor.comm.beans.Share;
import com.sytalor.comm.beans.ShopCar;
import com.sytalor.comm.beans.SubmitSettlement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * All networks request api are here
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL set in
     * NetworkClient: for a base whose path ends in /api/, this request goes to /api/banner/list,
     * whereas a leading slash would resolve from the host root.
     */
    @GET("banner/list")
    Observable<ResultData<List<Banner>>> getBanners();

    @FormUrlEncoded
    @POST("activity/list")
    Observable<ResultData<List<ActivityArea>>> getActivityAreas(@Field("type") int type);

    @GET("category/list")
    Observable<ResultData<List<MallType>>> getMallTypes();

    /**
     * Decodes the same List<MallType> payload as getMallTypes, but from a separate endpoint.
     */
    @GET("category/indexList")
    Observable<ResultData<List<MallType>>> getMallTypeIndex();

    @GET("user/bankCard/list")
    Observable<ResultData<List<BankCard>>> getBankCards();

    @GET("bankCard/bankList")
    Observable<ResultData<List<Bank>>> getBankList();

    @FormUrlEncoded
    @POST("aiJiaApply/add")
    Observable<ResultData<Object>> addAiJiaApply(@Field("type") int type, @Field("name") String name,
                                        @Field("mobile") String mobile, @Field("address") String address,
                                        @Field("storeType") String storeType, @Field("goodsType") String goodsType,
                                        @Field("province") String province, @Field("city") String city,
                                        @Field("district") String district);

    /**
     * The payload is declared as Object, so Gson builds generic maps, lists, strings, doubles or
     * booleans from whatever JSON arrives; callers must inspect and cast the result themselves, as
     * with every Object-typed method here.
     */
    @FormUrlEncoded
    @POST("illustrate/info")
    Observable<ResultData<Object>> getIllustrateInfo(@Field("type") int type);

    /**
     * Paged listing: page and rows are primitive ints and always sent, while storeId, categoryId,
     * name and orderBy may be null to leave that filter out, so page 2 with rows 10 and only name
     * set sends name, page=2 and rows=10.
     */
    @FormUrlEncoded
    @POST("goods/list")
    Observable<ResultData<ResultList<Goods>>> getGoodsList(@Field("storeId") String storeId,
                                                  @Field("categoryId") String categoryId, @Field("name") String name,
                                                  @Field("orderBy") String orderBy,
                                                  @Field("page") int page, @Field("rows") int rows);

    @GET("goods/recommendList")
    Observable<ResultData<List<Goods>>> getRecommendedGoods();

    @FormUrlEncoded
    @POST("goods/detail")
    Observable<ResultData<GoodsDetail>> getGoodsDetail(@Field("id") int id);

    /**
     * Decodes into the same GoodsDetail type as getGoodsDetail, so this response must match that
     * shape for Gson to read it.
     */
    @FormUrlEncoded
    @POST("user/store/onlineDetail")
    Observable<ResultData<GoodsDetail>> getOnlineStoreDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("account/send_code")
    Observable<ResultData<Object>> sendVerificationCode(@Field("mobile") String mobile,
                                               @Field("type") int type);

    @FormUrlEncoded
    @POST("user/aiJia/sendMessage")
    Observable<ResultData<Object>> sendAiJiaMessage(@Field("mobile") String mobile, @Field("partnerType") int partnerType);

    @FormUrlEncoded
    @POST("aiCao/sendMessage")
    Observable<ResultData<Object>> sendAiCaoMessage(@Field("mobile") String mobile);

    /**
     * Wire keys come from the annotations, not the Java names: deviceType goes out as type.
     */
    @FormUrlEncoded
    @POST("account/user_login")
    Observable<ResultData<LoginUser>> login(@Field("mobile") String mobile,
                                   @Field("password") String password,
                                   @Field("type") int deviceType);

    /**
     * Any check of which account this code belongs to is not visible in this request, which
     * carries the code alone.
     */
    @FormUrlEncoded
    @POST("user/frontuser/checkVcode")
    Observable<ResultData<Object>> checkVerificationCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("account/findPassword")
    Observable<ResultData<LoginUser>> resetPassword(@Field("mobile") String mobile,
                                           @Field("password") String password, @Field("code") String code);

    /**
     * Sets the pay password by sending a verification code, whereas updatePayPassword proves the
     * old pay password instead.
     */
    @FormUrlEncoded
    @POST("user/frontuser/updatePay")
    Observable<ResultData<LoginUser>> updatePayPasswordWithCode(@Field("code") String code, @Field("payPassword") String payPassword);

    @FormUrlEncoded
    @POST("account/register")
    Observable<ResultData<LoginUser>> register(@Field("mobile") String mobile,
                                      @Field("code") String code, @Field("password") String password,
                                      @Field("recommendMobile") String recommendMobile);

    @FormUrlEncoded
    @POST("user/frontuser/agentRegister")
    Observable<ResultData<LoginUser>> agentRegister(@Field("mobile") String mobile, @Field("userName") String userName);

    @GET("user/frontuser/logout")
    Observable<ResultData<Object>> logout();

    @FormUrlEncoded
    @POST("user/frontuser/modifyPassword")
    Observable<ResultData<LoginUser>> modifyPassword(@Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("user/pushMessageView/save")
    Observable<ResultData<Object>> markPushMessageViewed(@Field("pushId") int pushId);

    @FormUrlEncoded
    @POST("user/pushMessageView/delete")
    Observable<ResultData<Object>> deletePushMessageView(@Field("pushId") int pushId);

    /**
     * followType replaces {followType} and is URL-encoded by Retrofit, so a value such as "store"
     * yields user/store/fansList, while a value containing a slash is sent as %2F and cannot add a
     * path segment.
     */
    @FormUrlEncoded
    @POST("user/{followType}/fansList")
    Observable<ResultData<ResultList<Follow>>> getFollowList(@Path("followType") String followType,
                                                    @Field("page") int pageNumber, @Field("rows") int pageSize);

    // store or goods
    @FormUrlEncoded
    @POST("user/store/attentStore")
    Observable<ResultData<Object>> followStore(@Field("storeId") String storeId);


    @FormUrlEncoded
    @POST("user/store/unAttentStore")
    Observable<ResultData<Object>> unfollowStore(@Field("storeId") String storeId);


    /**
     * goodsId is a String here but an int in collectGoods; both reach the form body as the same
     * decimal text, since Retrofit writes field values with their string form.
     */
    @FormUrlEncoded
    @POST("user/goods/unAttentGoods")
    Observable<ResultData<Object>> unfollowGoods(@Field("goodsId") String goodsId);


    /**
     * collectType chooses the last path segment under user/goods/, so this one method serves
     * several goods actions.
     */
    @FormUrlEncoded
    @POST("user/goods/{collectType}")
    Observable<ResultData<Object>> collectGoods(@Path("collectType") String collectType, @Field("goodsId") int goodsId);

    /**
     * target, page and rows are all primitive ints, so each is always present in the body.
     */
    @FormUrlEncoded
    @POST("user/pushMessage/list")
    Observable<ResultData<ResultList<Notice>>> getPushMessages(@Field("target") int target, @Field("page") int pageNumber,
                                                      @Field("rows") int pageSize);


    @GET("pushMessage/scrollList")
    Observable<ResultData<List<ScrollMessage>>> getScrollMessages();

    @GET("store/storeCategoryList")
    Observable<ResultData<List<BusinessCategory>>> getBusinessCategories();

    /**
     * The double coordinates are written with Double.toString, so 116.4 goes out as 116.4, but a
     * small value such as 0.0001 goes out in exponent form as 1.0E-4; categoryType is always sent,
     * even when 0.
     */
    @FormUrlEncoded
    @POST("store/offlineList")
    Observable<ResultData<ResultList<NearBusiness>>> getOfflineStores(@Field("page") int pageNumber, @Field("rows") int pageSize,
                                                             @Field("city") String city, @Field("categoryType") int categoryType,
                                                             @Field("name") String name, @Field("longitude") double longitude,
                                                             @Field("latitude") double latitude, @Field("orderBy") String orderBy);

    @FormUrlEncoded
    @POST("user/store/offlineDetail")
    Observable<ResultData<NearBusiness>> getOfflineStoreDetail(@Field("id") int id);


    /**
     * Gson reads the data value into an Integer; a JSON number with a fractional part fails to
     * parse and reaches the subscriber through onError.
     */
    @GET("user/pushMessage/check")
    Observable<ResultData<Integer>> checkNewPushMessages();

    // Address
    @GET("user/address/list")
    Observable<ResultData<List<Address>>> getAddressList();

    /**
     * Carries no id, unlike updateAddress, and decodes the stored Address from the response;
     * isDefault travels as an int flag.
     */
    @FormUrlEncoded
    @POST("user/address/save")
    Observable<ResultData<Address>> saveAddress(@Field("name") String name, @Field("mobile") String mobile,
                                       @Field("province") String province, @Field("city") String city,
                                       @Field("district") String district, @Field("address") String address,
                                       @Field("zip") String zip, @Field("isDefault") int isDefault);

    /**
     * Takes the same fields as saveAddress plus the id to change but returns only an untyped
     * result, so callers needing the updated record must reload it, for example with
     * getAddressList.
     */
    @FormUrlEncoded
    @POST("address/update")
    Observable<ResultData<Object>> updateAddress(@Field("id") int id, @Field("name") String name, @Field("mobile") String mobile,
                                        @Field("province") String province, @Field("city") String city,
                                        @Field("district") String district, @Field("address") String address,
                                        @Field("zip") String zip, @Field("isDefault") int isDefault);

    @FormUrlEncoded
    @POST("address/setDefault")
    Observable<ResultData<Object>> setDefaultAddress(@Field("id") int addressId);

    @FormUrlEncoded
    @POST("address/delete")
    Observable<ResultData<Object>> deleteAddress(@Field("id") int addressId);

    @FormUrlEncoded
    @POST("user/bankCard/add")
    Observable<ResultData<Object>> addBankCard(@Field("name") String name, @Field("cardNo") String cardNo,
                                      @Field("bankName") String bankName, @Field("mobile") String mobile,
                                      @Field("validCode") String validCode);

    @FormUrlEncoded
    @POST("bankCard/sendMessage")
    Observable<ResultData<Object>> sendBankCardMessage(@Field("mobile") String mobile);

    /**
     * The pay password is sent in the same form body as the card id, so unbinding needs both in
     * one request; a null payPwd would be dropped from the body.
     */
    @FormUrlEncoded
    @POST("user/bankCard/unbind")
    Observable<ResultData<Object>> unbindBankCard(@Field("id") int bankCardId, @Field("payPassword") String payPwd);

    // shop car
    @GET("user/cart/list")
    Observable<ResultData<List<ShopCar>>> getCartList();

    @FormUrlEncoded
    @POST("user/cart/create")
    Observable<ResultData<Object>> addToCart(@Field("productId") int productId, @Field("number") int number);

    @FormUrlEncoded
    @POST("user/cart/edit")
    Observable<ResultData<Object>> editCart(@Field("cartId") int cartId, @Field("number") int number);

    /**
     * cartIds is a single String field, so several ids must be joined by the caller into one
     * value; Retrofit sends it as one key without splitting it.
     */
    @FormUrlEncoded
    @POST("cart/batchDel")
    Observable<ResultData<Object>> deleteCartItems(@Field("cartIds") String cartIds);

    /**
     * Takes the same joined cartIds string as deleteCartItems and decodes a list of ShopCar
     * entries.
     */
    @FormUrlEncoded
    @POST("goods/getCartProductList")
    Observable<ResultData<List<ShopCar>>> getCartProducts(@Field("cartIds") String cartIds);


    @FormUrlEncoded
    @POST("user/cart/del")
    Observable<ResultData<Object>> deleteCartItem(@Field("cartId") int cartId);

    //Comment
    @FormUrlEncoded
    @POST("goodsComment/list")
    Observable<ResultData<ResultList<Comment>>> getGoodsComments(@Field("goodsId") int goodsId,
                                                        @Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * Several Java names map to other wire keys: orderId goes out as ordersId, content as
     * goodsCommentContent, and the two grades as goodsCommentGrade and storeCommentGrade.
     */
    @FormUrlEncoded
    @POST("user/goodsComment/addVo")
    Observable<ResultData<Object>> addGoodsComment(@Field("goodsId") int goodsId, @Field("productId") int productId,
                                          @Field("ordersId") int orderId,  @Field("goodsCommentContent") String content,
                                          @Field("goodsCommentGrade") int goodsGrade, @Field("storeCommentGrade") int storeGrade);

    @FormUrlEncoded
    @POST("storeComment/list")
    Observable<ResultData<ResultList<Comment>>> getStoreComments(@Field("storeId") int storeId,
                                                        @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/storeComment/add")
    Observable<ResultData<Object>> addStoreComment(@Field("storeId") int storeId, @Field("storeCommentContent") String content,
                                          @Field("storeCommentGrade") int storeGrade);


    /**
     * parentId is a String, so passing null omits it from the body altogether.
     */
    @FormUrlEncoded
    @POST("area/list")
    Observable<ResultData<List<Area>>> getAreas(@Field("parentId") String parentId);

    @FormUrlEncoded
    @POST("user/payment/buildPaymentParam")
    Observable<ResultData<Object>> buildPaymentParam(@Field("ordersNo") String orderNo, @Field("payType") String payType,
                                            @Field("type") String type);

    @FormUrlEncoded
    @POST("user/orders/aiCouponPay")
    Observable<ResultData<Object>> payWithAiCoupon(@Field("ordersNo") String orderNo);

    //qr code
    @GET("user/qrCode/sign")
    Observable<ResultData<String>> getQrCodeSign();

    /**
     * price travels as a String, so it reaches the server exactly as the caller formatted it, with
     * no rounding here.
     */
    @FormUrlEncoded
    @POST("user/qrCode/gathering")
    Observable<ResultData<Object>> createGathering(@Field("sign") String sign, @Field("price") String price);

    // member card
    @GET("user/memberCard/list")
    Observable<ResultData<MemberCenter>> getMemberCard();

    @FormUrlEncoded
    @POST("user/memberCard/create")
    Observable<ResultData<String>> createMemberCard(@Field("type") int type);

    // distribution
    @FormUrlEncoded
    @POST("user/distribution/create")
    Observable<ResultData<String>> createDistribution(@Field("type") int type);

    @FormUrlEncoded
    @POST("share/info")
    Observable<ResultData<List<Share>>> getShareInfo(@Field("type") int type);

    /**
     * apkVersion is an int field, so the caller must express the installed version as an integer
     * code.
     */
    @FormUrlEncoded
    @POST("version/info")
    Observable<ResultData<ApkVersionInfo>> getApkVersionInfo(@Field("apkVersion") int apkVersion, @Field("type") int type);

    // order detail
    @FormUrlEncoded
    @POST("user/orders/detail")
    Observable<ResultData<List<OrderDetail>>> getOrderDetail(@Field("ordersNo") String orderNo);

    // all orders
    @FormUrlEncoded
    @POST("user/orders/list")
    Observable<ResultData<List<AllOrder>>> getOrders(@Field("status") int status);

    /**
     * Identifies the order by its numeric id, sent as ordersId, while confirmOrder and
     * getOrderDetail use the order number string, so callers need both values.
     */
    @FormUrlEncoded
    @POST("user/orders/cancel")
    Observable<ResultData<Object>> cancelOrder(@Field("ordersId") int orderId);

    @FormUrlEncoded
    @POST("user/orders/confirm")
    Observable<ResultData<Object>> confirmOrder(@Field("ordersNo") String orderNo);

    @POST("user/orders/create")
    Observable<ResultData<String>> createOrder(@Body SubmitSettlement settlement);

    // Index
    @FormUrlEncoded
    @POST("search/hotKeys")
    Observable<ResultData<List<String>>> getHotKeys(@Field("type") int type);

    // my page
    @GET("user/frontuser/info")
    Observable<ResultData<LoginUser>> getUserInfo();

    /**
     * Changes one attribute per call, named by field and given as value, so several changes take
     * several requests, each decoded into a LoginUser.
     */
    @FormUrlEncoded
    @POST("user/frontuser/update")
    Observable<ResultData<LoginUser>> updateUserField(@Field("field") String field, @Field("value") String value);

    @FormUrlEncoded
    @POST("user/frontuser/updatePayPassword")
    Observable<ResultData<LoginUser>> updatePayPassword(@Field("oldPassword") String oldPassword,
                                               @Field("newPassword") String newPassword);

    // my asset
    @GET("user/frontuser/account")
    Observable<ResultData<MyAccount>> getAccount();

    /**
     * type is a primitive int and always sent next to page and rows.
     */
    @FormUrlEncoded
    @POST("user/frontuser/accountFlow")
    Observable<ResultData<ResultList<MyAssetDetail>>> getAccountFlow(@Field("page") int pageNumber, @Field("rows") int pageSize,
                                                            @Field("type") int type);

    // apply cash
    @FormUrlEncoded
    @POST("user/aiJia/withdrawCashInfo")
    Observable<ResultData<ApplyCash>> getCashWithdrawInfo(@Field("id") String id);

    /**
     * awardCash is a String, so the amount is sent exactly as formatted by the caller.
     */
    @FormUrlEncoded
    @POST("user/aiJia/withdrawCashValidate")
    Observable<ResultData<Object>> validateCashWithdraw(@Field("partnerType") int partnerType, @Field("bankCardId") int bankCardId,
                                               @Field("awardCash") String awardCash, @Field("mobile") String mobile,
                                               @Field("validCode") String validCode);

    // ai miao
    @FormUrlEncoded
    @POST("user/orders/giveAiMiao")
    Observable<ResultData<String>> giveAiMiao(@Field("mobile") String mobile, @Field("aiMiaoAmount") String aiMiaoAmount);

    // ai cao
    @FormUrlEncoded
    @POST("user/aiCao/awardAiCaoSettleList")
    Observable<ResultData<ResultList<ApplyProfit>>> getAiCaoSettleList(@Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * Gson reads the data value into a Double, accepting both integer and decimal JSON numbers.
     */
    @GET("user/orders/storeBuyAiMiaoPrice")
    Observable<ResultData<Double>> getStoreBuyAiMiaoPrice();

    /**
     * Despite the list result, productId is a single String field, so several ids must go in as
     * one joined value.
     */
    @FormUrlEncoded
    @POST("goods/getProductList")
    Observable<ResultData<List<DetailSettlement>>> getProductList(@Field("productId") String id);

    /**
     * awardAiCao and inAccount are longs and serviceAmount an int, all written as plain decimal
     * digits; getServiceAmount takes the same long awardAiCao and returns its figure as a String.
     */
    @FormUrlEncoded
    @POST("user/aiCao/withdrawAiCao")
    Observable<ResultData<ApplyProfit>> withdrawAiCao(@Field("bankCardId") int bankCardId, @Field("awardAiCao") long awardAiCao,
                                             @Field("serviceAmount") int serviceAmount, @Field("memberType") int memberType,
                                             @Field("inAccount") long inAccount, @Field("mobile") String mobile,
                                             @Field("validCode") String validCode);

    @FormUrlEncoded
    @POST("aiCao/getServiceAmount")
    Observable<ResultData<String>> getServiceAmount(@Field("awardAiCao") long awardAiCao);

    @FormUrlEncoded
    @POST("aiCao/withdrawAiCaoInfo")
    Observable<ResultData<ApplyProfit>> getAiCaoWithdrawInfo(@Field("id") int id);

    // help center
    @FormUrlEncoded
    @POST("cmsArticle/helpList")
    Observable<ResultData<ResultList<HelpCenter>>> getHelpList(@Field("page") int pageNumber, @Field("rows") int pageSize);

    // my spread
    @FormUrlEncoded
    @POST("user/frontuser/recommendUserList")
    Observable<ResultData<ResultList<MySpread>>> getSpreadUsers(@Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * Posts to the same recommendUserList path as getSpreadUsers but adds level and decodes data
     * as one MySpread instead of a ResultList, so a level response must be an object of that shape
     * or Gson reports an error.
     */
    @FormUrlEncoded
    @POST("user/frontuser/recommendUserList")
    Observable<ResultData<MySpread>> getLevelSpreadUsers(@Field("level") int level,
                                                @Field("page") int pageNumber, @Field("rows") int pageSize);

    // update device register id
    @FormUrlEncoded
    @POST("user/frontuser/modifyRegistionIds")
    Observable<ResultData<Object>> updatePushRegistrationId(@Field("registrationId") String registrationId,
                                                   @Field("pushType") int pushType);

    //ai jia center
    @FormUrlEncoded
    @POST("user/aiJia/cashWithdrawList")
    Observable<ResultData<ResultList<AiJiaCenter>>> getCashWithdrawList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * The aiJia list methods share the partnerType, page and rows form and the
     * ResultList<AiJiaCenter> payload, differing only in path.
     */
    @FormUrlEncoded
    @POST("user/aiJia/awardCashFlowList")
    Observable<ResultData<ResultList<AiJiaCenter>>> getAwardCashFlowList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/storeSaleCashList")
    Observable<ResultData<ResultList<AiJiaCenter>>> getStoreSaleCashList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/ordersList")
    Observable<ResultData<ResultList<AiJiaCenter>>> getAiJiaOrders(@Field("partnerType") int partnerType,
                                                          @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/ordersSettlementList")
    Observable<ResultData<ResultList<AiJiaCenter>>> getAiJiaSettlementOrders(@Field("partnerType") int partnerType,
                                                                    @Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * type is a boxed Integer, unlike the other filters: null makes Retrofit drop the field so the
     * body carries only page and rows, while 0 is sent as type=0.
     */
    @FormUrlEncoded
    @POST("user/aiJia/list")
    Observable<ResultData<ResultList<AiJiaParent>>> getAiJiaParents(@Field("type") Integer type,
                                                           @Field("page") int pageNumber, @Field("rows") int pageSize);

    @GET("user/realName/getByUserId")
    Observable<ResultData<RealName>> getRealName();

    /**
     * The Java parameter type is sent under the key partnerType.
     */
    @FormUrlEncoded
    @POST("user/aiJia/partner")
    Observable<ResultData<AiJiaCenterInfo>> getAiJiaPartnerInfo(@Field("partnerType") int type);

    /**
     * tempUrl picks the action under user/aiJia/, so the same three fields can be posted to
     * different endpoints; the value is encoded into one segment and cannot add further ones.
     */
    @FormUrlEncoded
    @POST("user/aiJia/{tempUrl}")
    Observable<ResultData<AiJiaCenter>> getAiJiaCenterByUrl(@Path("tempUrl") String url, @Field("bankCardId") int bankCardId,
                                                   @Field("awardCash") String awardCash, @Field("payPassword") String payPassword);

    /**
     * Three methods post to aiCao/getAiCaoInfo and differ only in their declared payload; infoType
     * must select data matching the method used, an object for DistributionInfo or an array for
     * the two list methods, or Gson fails and the Observable errors.
     */
    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    Observable<ResultData<DistributionInfo>> getDistributionInfo(@Field("infoType") int type);

    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    Observable<ResultData<List<MemberCardPrice>>> getMemberCardPrices(@Field("infoType") int type);

    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    Observable<ResultData<List<String>>> getAiCaoInfoList(@Field("infoType") int type);

    @GET("user/pushMessage/categoryList")
    Observable<ResultData<List<MessageCenter>>> getMessageCategories();
}
