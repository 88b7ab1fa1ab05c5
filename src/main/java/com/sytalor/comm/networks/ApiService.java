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

import io.reactivex.w;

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
     * A GET carries no body, so an endpoint declared this way takes no form fields. Anything it
     * needs must come from the parameters the shared interceptor adds.
     */
    @GET("banner/list")
    w<ResultData<List<Banner>>> getBanners();

    @FormUrlEncoded
    @POST("activity/list")
    w<ResultData<List<ActivityArea>>> getActivityAreas(@Field("type") int type);

    @GET("category/list")
    w<ResultData<List<MallType>>> getMallTypes();

    @GET("category/indexList")
    w<ResultData<List<MallType>>> getMallTypeIndex();

    @GET("user/bankCard/list")
    w<ResultData<List<BankCard>>> getBankCards();

    @GET("bankCard/bankList")
    w<ResultData<List<Bank>>> getBankList();

    /**
     * Primitive int fields are always sent, so 0 goes out as "0". Retrofit leaves out a String
     * field whose value is null.
     */
    @FormUrlEncoded
    @POST("aiJiaApply/add")
    w<ResultData<Object>> addAiJiaApply(@Field("type") int type, @Field("name") String name,
                                        @Field("mobile") String mobile, @Field("address") String address,
                                        @Field("storeType") String storeType, @Field("goodsType") String goodsType,
                                        @Field("province") String province, @Field("city") String city,
                                        @Field("district") String district);

    @FormUrlEncoded
    @POST("illustrate/info")
    w<ResultData<Object>> getIllustrateInfo(@Field("type") int type);

    /**
     * The page and rows pair is the paging contract shared by every ResultList endpoint. For
     * example, page 2 with rows 10 asks for the second block of ten items.
     */
    @FormUrlEncoded
    @POST("goods/list")
    w<ResultData<ResultList<Goods>>> getGoodsList(@Field("storeId") String storeId,
                                                  @Field("categoryId") String categoryId, @Field("name") String name,
                                                  @Field("orderBy") String orderBy,
                                                  @Field("page") int page, @Field("rows") int rows);

    @GET("goods/recommendList")
    w<ResultData<List<Goods>>> getRecommendedGoods();

    @FormUrlEncoded
    @POST("goods/detail")
    w<ResultData<GoodsDetail>> getGoodsDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("user/store/onlineDetail")
    w<ResultData<GoodsDetail>> getOnlineStoreDetail(@Field("id") int id);

    /**
     * The type value picks which code the server sends. The same value must be used by whichever
     * call later checks the code.
     */
    @FormUrlEncoded
    @POST("account/send_code")
    w<ResultData<Object>> sendVerificationCode(@Field("mobile") String mobile,
                                               @Field("type") int type);

    @FormUrlEncoded
    @POST("user/aiJia/sendMessage")
    w<ResultData<Object>> sendAiJiaMessage(@Field("mobile") String mobile, @Field("partnerType") int partnerType);

    @FormUrlEncoded
    @POST("aiCao/sendMessage")
    w<ResultData<Object>> sendAiCaoMessage(@Field("mobile") String mobile);

    /**
     * The int argument is sent under the form name "type", not "deviceType". The Java parameter
     * name never reaches the server.
     */
    @FormUrlEncoded
    @POST("account/user_login")
    w<ResultData<LoginUser>> login(@Field("mobile") String mobile,
                                   @Field("password") String password,
                                   @Field("type") int deviceType);

    @FormUrlEncoded
    @POST("user/frontuser/checkVcode")
    w<ResultData<Object>> checkVerificationCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("account/findPassword")
    w<ResultData<LoginUser>> resetPassword(@Field("mobile") String mobile,
                                           @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/frontuser/updatePay")
    w<ResultData<LoginUser>> updatePayPasswordWithCode(@Field("code") String code, @Field("payPassword") String payPassword);

    @FormUrlEncoded
    @POST("account/register")
    w<ResultData<LoginUser>> register(@Field("mobile") String mobile,
                                      @Field("code") String code, @Field("password") String password,
                                      @Field("recommendMobile") String recommendMobile);

    @FormUrlEncoded
    @POST("user/frontuser/agentRegister")
    w<ResultData<LoginUser>> agentRegister(@Field("mobile") String mobile, @Field("userName") String userName);

    @GET("user/frontuser/logout")
    w<ResultData<Object>> logout();

    @FormUrlEncoded
    @POST("user/frontuser/modifyPassword")
    w<ResultData<LoginUser>> modifyPassword(@Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("user/pushMessageView/save")
    w<ResultData<Object>> markPushMessageViewed(@Field("pushId") int pushId);

    @FormUrlEncoded
    @POST("user/pushMessageView/delete")
    w<ResultData<Object>> deletePushMessageView(@Field("pushId") int pushId);

    /**
     * The followType value is substituted into the URL path and URL-encoded by default. A value
     * containing "/" will therefore not add a path segment.
     */
    @FormUrlEncoded
    @POST("user/{followType}/fansList")
    w<ResultData<ResultList<Follow>>> getFollowList(@Path("followType") String followType,
                                                    @Field("page") int pageNumber, @Field("rows") int pageSize);

    // store or goods
    @FormUrlEncoded
    @POST("user/store/attentStore")
    w<ResultData<Object>> followStore(@Field("storeId") String storeId);


    /**
     * storeId is a String here but an int in the comment endpoints. Callers have to convert it to
     * match each signature.
     */
    @FormUrlEncoded
    @POST("user/store/unAttentStore")
    w<ResultData<Object>> unfollowStore(@Field("storeId") String storeId);


    @FormUrlEncoded
    @POST("user/goods/unAttentGoods")
    w<ResultData<Object>> unfollowGoods(@Field("goodsId") String goodsId);


    /**
     * collectType becomes the last path segment, so it must match the name of an action the server
     * exposes under user/goods.
     */
    @FormUrlEncoded
    @POST("user/goods/{collectType}")
    w<ResultData<Object>> collectGoods(@Path("collectType") String collectType, @Field("goodsId") int goodsId);

    @FormUrlEncoded
    @POST("user/pushMessage/list")
    w<ResultData<ResultList<Notice>>> getPushMessages(@Field("target") int target, @Field("page") int pageNumber,
                                                      @Field("rows") int pageSize);


    @GET("pushMessage/scrollList")
    w<ResultData<List<ScrollMessage>>> getScrollMessages();

    @GET("store/storeCategoryList")
    w<ResultData<List<BusinessCategory>>> getBusinessCategories();

    /**
     * The longitude and latitude doubles are sent as their Java string form. Callers must pass a
     * real position or accept 0.0 being sent.
     */
    @FormUrlEncoded
    @POST("store/offlineList")
    w<ResultData<ResultList<NearBusiness>>> getOfflineStores(@Field("page") int pageNumber, @Field("rows") int pageSize,
                                                             @Field("city") String city, @Field("categoryType") int categoryType,
                                                             @Field("name") String name, @Field("longitude") double longitude,
                                                             @Field("latitude") double latitude, @Field("orderBy") String orderBy);

    @FormUrlEncoded
    @POST("user/store/offlineDetail")
    w<ResultData<NearBusiness>> getOfflineStoreDetail(@Field("id") int id);


    /**
     * The Integer result is boxed, so a response without data can yield null rather than 0.
     */
    @GET("user/pushMessage/check")
    w<ResultData<Integer>> checkNewPushMessages();

    // Address
    @GET("user/address/list")
    w<ResultData<List<Address>>> getAddressList();

    /**
     * isDefault is an int flag sent as a number. Both save and update send it on every call.
     */
    @FormUrlEncoded
    @POST("user/address/save")
    w<ResultData<Address>> saveAddress(@Field("name") String name, @Field("mobile") String mobile,
                                       @Field("province") String province, @Field("city") String city,
                                       @Field("district") String district, @Field("address") String address,
                                       @Field("zip") String zip, @Field("isDefault") int isDefault);

    /**
     * This path has no "user/" prefix, unlike the matching save and list endpoints.
     */
    @FormUrlEncoded
    @POST("address/update")
    w<ResultData<Object>> updateAddress(@Field("id") int id, @Field("name") String name, @Field("mobile") String mobile,
                                        @Field("province") String province, @Field("city") String city,
                                        @Field("district") String district, @Field("address") String address,
                                        @Field("zip") String zip, @Field("isDefault") int isDefault);

    @FormUrlEncoded
    @POST("address/setDefault")
    w<ResultData<Object>> setDefaultAddress(@Field("id") int addressId);

    @FormUrlEncoded
    @POST("address/delete")
    w<ResultData<Object>> deleteAddress(@Field("id") int addressId);

    @FormUrlEncoded
    @POST("user/bankCard/add")
    w<ResultData<Object>> addBankCard(@Field("name") String name, @Field("cardNo") String cardNo,
                                      @Field("bankName") String bankName, @Field("mobile") String mobile,
                                      @Field("validCode") String validCode);

    @FormUrlEncoded
    @POST("bankCard/sendMessage")
    w<ResultData<Object>> sendBankCardMessage(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user/bankCard/unbind")
    w<ResultData<Object>> unbindBankCard(@Field("id") int bankCardId, @Field("payPassword") String payPwd);

    // shop car
    @GET("user/cart/list")
    w<ResultData<List<ShopCar>>> getCartList();

    @FormUrlEncoded
    @POST("user/cart/create")
    w<ResultData<Object>> addToCart(@Field("productId") int productId, @Field("number") int number);

    @FormUrlEncoded
    @POST("user/cart/edit")
    w<ResultData<Object>> editCart(@Field("cartId") int cartId, @Field("number") int number);

    /**
     * cartIds is a single String field, so several ids have to be joined into one value before the
     * call.
     */
    @FormUrlEncoded
    @POST("cart/batchDel")
    w<ResultData<Object>> deleteCartItems(@Field("cartIds") String cartIds);

    @FormUrlEncoded
    @POST("goods/getCartProductList")
    w<ResultData<List<ShopCar>>> getCartProducts(@Field("cartIds") String cartIds);


    @FormUrlEncoded
    @POST("user/cart/del")
    w<ResultData<Object>> deleteCartItem(@Field("cartId") int cartId);

    //Comment
    @FormUrlEncoded
    @POST("goodsComment/list")
    w<ResultData<ResultList<Comment>>> getGoodsComments(@Field("goodsId") int goodsId,
                                                        @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/goodsComment/addVo")
    w<ResultData<Object>> addGoodsComment(@Field("goodsId") int goodsId, @Field("productId") int productId,
                                          @Field("ordersId") int orderId,  @Field("goodsCommentContent") String content,
                                          @Field("goodsCommentGrade") int goodsGrade, @Field("storeCommentGrade") int storeGrade);

    @FormUrlEncoded
    @POST("storeComment/list")
    w<ResultData<ResultList<Comment>>> getStoreComments(@Field("storeId") int storeId,
                                                        @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/storeComment/add")
    w<ResultData<Object>> addStoreComment(@Field("storeId") int storeId, @Field("storeCommentContent") String content,
                                          @Field("storeCommentGrade") int storeGrade);


    /**
     * parentId is a String, so a null value leaves the field out of the request entirely.
     */
    @FormUrlEncoded
    @POST("area/list")
    w<ResultData<List<Area>>> getAreas(@Field("parentId") String parentId);

    /**
     * All three values are Strings. The result is typed Object, so its shape is decided by the
     * Gson converter at runtime.
     */
    @FormUrlEncoded
    @POST("user/payment/buildPaymentParam")
    w<ResultData<Object>> buildPaymentParam(@Field("ordersNo") String orderNo, @Field("payType") String payType,
                                            @Field("type") String type);

    @FormUrlEncoded
    @POST("user/orders/aiCouponPay")
    w<ResultData<Object>> payWithAiCoupon(@Field("ordersNo") String orderNo);

    //qr code
    @GET("user/qrCode/sign")
    w<ResultData<String>> getQrCodeSign();

    @FormUrlEncoded
    @POST("user/qrCode/gathering")
    w<ResultData<Object>> createGathering(@Field("sign") String sign, @Field("price") String price);

    // member card
    @GET("user/memberCard/list")
    w<ResultData<MemberCenter>> getMemberCard();

    @FormUrlEncoded
    @POST("user/memberCard/create")
    w<ResultData<String>> createMemberCard(@Field("type") int type);

    // distribution
    @FormUrlEncoded
    @POST("user/distribution/create")
    w<ResultData<String>> createDistribution(@Field("type") int type);

    @FormUrlEncoded
    @POST("share/info")
    w<ResultData<List<Share>>> getShareInfo(@Field("type") int type);

    @FormUrlEncoded
    @POST("version/info")
    w<ResultData<ApkVersionInfo>> getApkVersionInfo(@Field("apkVersion") int apkVersion, @Field("type") int type);

    // order detail
    @FormUrlEncoded
    @POST("user/orders/detail")
    w<ResultData<List<OrderDetail>>> getOrderDetail(@Field("ordersNo") String orderNo);

    // all orders
    @FormUrlEncoded
    @POST("user/orders/list")
    w<ResultData<List<AllOrder>>> getOrders(@Field("status") int status);

    @FormUrlEncoded
    @POST("user/orders/cancel")
    w<ResultData<Object>> cancelOrder(@Field("ordersId") int orderId);

    @FormUrlEncoded
    @POST("user/orders/confirm")
    w<ResultData<Object>> confirmOrder(@Field("ordersNo") String orderNo);

    @POST("user/orders/create")
    w<ResultData<String>> createOrder(@Body SubmitSettlement settlement);

    // Index
    @FormUrlEncoded
    @POST("search/hotKeys")
    w<ResultData<List<String>>> getHotKeys(@Field("type") int type);

    // my page
    @GET("user/frontuser/info")
    w<ResultData<LoginUser>> getUserInfo();

    @FormUrlEncoded
    @POST("user/frontuser/update")
    w<ResultData<LoginUser>> updateUserField(@Field("field") String field, @Field("value") String value);

    @FormUrlEncoded
    @POST("user/frontuser/updatePayPassword")
    w<ResultData<LoginUser>> updatePayPassword(@Field("oldPassword") String oldPassword,
                                               @Field("newPassword") String newPassword);

    // my asset
    @GET("user/frontuser/account")
    w<ResultData<MyAccount>> getAccount();

    @FormUrlEncoded
    @POST("user/frontuser/accountFlow")
    w<ResultData<ResultList<MyAssetDetail>>> getAccountFlow(@Field("page") int pageNumber, @Field("rows") int pageSize,
                                                            @Field("type") int type);

    // apply cash
    @FormUrlEncoded
    @POST("user/aiJia/withdrawCashInfo")
    w<ResultData<ApplyCash>> getCashWithdrawInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("user/aiJia/withdrawCashValidate")
    w<ResultData<Object>> validateCashWithdraw(@Field("partnerType") int partnerType, @Field("bankCardId") int bankCardId,
                                               @Field("awardCash") String awardCash, @Field("mobile") String mobile,
                                               @Field("validCode") String validCode);

    // ai miao
    @FormUrlEncoded
    @POST("user/orders/giveAiMiao")
    w<ResultData<String>> giveAiMiao(@Field("mobile") String mobile, @Field("aiMiaoAmount") String aiMiaoAmount);

    // ai cao
    @FormUrlEncoded
    @POST("user/aiCao/awardAiCaoSettleList")
    w<ResultData<ResultList<ApplyProfit>>> getAiCaoSettleList(@Field("page") int pageNumber, @Field("rows") int pageSize);

    @GET("user/orders/storeBuyAiMiaoPrice")
    w<ResultData<Double>> getStoreBuyAiMiaoPrice();

    @FormUrlEncoded
    @POST("goods/getProductList")
    w<ResultData<List<DetailSettlement>>> getProductList(@Field("productId") String id);

    /**
     * awardAiCao and inAccount are long while serviceAmount is int, so the amounts are sent in the
     * number form the caller passes.
     */
    @FormUrlEncoded
    @POST("user/aiCao/withdrawAiCao")
    w<ResultData<ApplyProfit>> withdrawAiCao(@Field("bankCardId") int bankCardId, @Field("awardAiCao") long awardAiCao,
                                             @Field("serviceAmount") int serviceAmount, @Field("memberType") int memberType,
                                             @Field("inAccount") long inAccount, @Field("mobile") String mobile,
                                             @Field("validCode") String validCode);

    /**
     * Uses the same long amount as withdrawAiCao, so the value shown to the user and the value
     * submitted come from one number.
     */
    @FormUrlEncoded
    @POST("aiCao/getServiceAmount")
    w<ResultData<String>> getServiceAmount(@Field("awardAiCao") long awardAiCao);

    @FormUrlEncoded
    @POST("aiCao/withdrawAiCaoInfo")
    w<ResultData<ApplyProfit>> getAiCaoWithdrawInfo(@Field("id") int id);

    // help center
    @FormUrlEncoded
    @POST("cmsArticle/helpList")
    w<ResultData<ResultList<HelpCenter>>> getHelpList(@Field("page") int pageNumber, @Field("rows") int pageSize);

    // my spread
    @FormUrlEncoded
    @POST("user/frontuser/recommendUserList")
    w<ResultData<ResultList<MySpread>>> getSpreadUsers(@Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * Posts to the same path as getSpreadUsers but adds "level" and expects a single MySpread
     * rather than a ResultList. The two methods cannot share a response type.
     */
    @FormUrlEncoded
    @POST("user/frontuser/recommendUserList")
    w<ResultData<MySpread>> getLevelSpreadUsers(@Field("level") int level,
                                                @Field("page") int pageNumber, @Field("rows") int pageSize);

    // update device register id
    @FormUrlEncoded
    @POST("user/frontuser/modifyRegistionIds")
    w<ResultData<Object>> updatePushRegistrationId(@Field("registrationId") String registrationId,
                                                   @Field("pushType") int pushType);

    //ai jia center
    @FormUrlEncoded
    @POST("user/aiJia/cashWithdrawList")
    w<ResultData<ResultList<AiJiaCenter>>> getCashWithdrawList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/awardCashFlowList")
    w<ResultData<ResultList<AiJiaCenter>>> getAwardCashFlowList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/storeSaleCashList")
    w<ResultData<ResultList<AiJiaCenter>>> getStoreSaleCashList(@Field("partnerType") int partnerType, @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/ordersList")
    w<ResultData<ResultList<AiJiaCenter>>> getAiJiaOrders(@Field("partnerType") int partnerType,
                                                          @Field("page") int pageNumber, @Field("rows") int pageSize);

    @FormUrlEncoded
    @POST("user/aiJia/ordersSettlementList")
    w<ResultData<ResultList<AiJiaCenter>>> getAiJiaSettlementOrders(@Field("partnerType") int partnerType,
                                                                    @Field("page") int pageNumber, @Field("rows") int pageSize);

    /**
     * Integer rather than int lets callers pass null, and Retrofit then omits "type" from the
     * form.
     */
    @FormUrlEncoded
    @POST("user/aiJia/list")
    w<ResultData<ResultList<AiJiaParent>>> getAiJiaParents(@Field("type") Integer type,
                                                           @Field("page") int pageNumber, @Field("rows") int pageSize);

    @GET("user/realName/getByUserId")
    w<ResultData<RealName>> getRealName();

    @FormUrlEncoded
    @POST("user/aiJia/partner")
    w<ResultData<AiJiaCenterInfo>> getAiJiaPartnerInfo(@Field("partnerType") int type);

    /**
     * tempUrl picks the action under user/aiJia at call time. The three form fields are sent
     * whichever action is chosen.
     */
    @FormUrlEncoded
    @POST("user/aiJia/{tempUrl}")
    w<ResultData<AiJiaCenter>> getAiJiaCenterByUrl(@Path("tempUrl") String url, @Field("bankCardId") int bankCardId,
                                                   @Field("awardCash") String awardCash, @Field("payPassword") String payPassword);

    /**
     * The same endpoint is declared three times with different result types. infoType must match
     * the declared type, or Gson parsing of the data will fail.
     */
    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    w<ResultData<DistributionInfo>> getDistributionInfo(@Field("infoType") int type);

    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    w<ResultData<List<MemberCardPrice>>> getMemberCardPrices(@Field("infoType") int type);

    @FormUrlEncoded
    @POST("aiCao/getAiCaoInfo")
    w<ResultData<List<String>>> getAiCaoInfoList(@Field("infoType") int type);

    @GET("user/pushMessage/categoryList")
    w<ResultData<List<MessageCenter>>> getMessageCategories();
}
