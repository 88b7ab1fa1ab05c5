/*
 * Loads the settlement data and the default address and submits the order for a
 * SettlementContract.View2, reporting every result through the view's callbacks. The constructor
 * registers itself with the view. Each request subscribes with a ResultObserver built on the
 * view's CompositeDisposable and delivers its result only while isValid holds. Both settlement
 * loads turn server data into ShopCarGoods rows plus SubmitSettlementChild entries and compute the
 * money and point totals, which formatSummary turns into the displayed total.
 */
package com.sytalor.zazx.settlement;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.DetailSettlement;
import com.sytalor.comm.beans.DetailSettlementChild;
import com.sytalor.comm.beans.ShopCar;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.beans.SubmitSettlement;
import com.sytalor.comm.beans.SubmitSettlementChild;
import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.api.MallApi;

import java.util.ArrayList;
import java.util.List;

public class SettlementPresenter implements SettlementContract.Presenter {

    private SettlementContract.View2 view;

    /**
     * Calling setPresenter here is how the view receives this presenter.
     */
    public SettlementPresenter(SettlementContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view!=null&&view.isActive();
    }

    @Override
    public void loadShopCarSettlement(String cartIds) {
        if(view != null){
            new MallApi().getShopCartByIds(cartIds).subscribe(new ResultObserver<List<ShopCar>>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(List<ShopCar> shopCarList) {
                    //获取成功

                    //初始化数据
                    List<ShopCarGoods> shopCarGoodsList = new ArrayList<>();
                    List<SubmitSettlementChild> submitSettlementList = new ArrayList<>();
                    double totalPrice = 0;
                    double totalPoint = 0;
                    // Flattens every store returned for cartIds into one list of goods, tagging
                    // each with its store id, the store's index in the response and the store's
                    // goods count.
                    for(int i = 0,length = shopCarList.size();i < length;i ++){
                        ShopCar shopCar = shopCarList.get(i);
                        // Null stores and stores without goods are skipped, but their index i is
                        // still used up, so the stored store indices can have gaps.
                        if(shopCar == null) continue;
                        int shopId = shopCar.getId();
                        List<ShopCarGoods> shopCarGoodsList2 = shopCar.getShopCarGoodsList();
                        if(shopCarGoodsList2 == null) continue;
                        for(int j = 0,length1 = shopCarGoodsList2.size();j < length1;j ++){
                            ShopCarGoods shopCarGoods = shopCarGoodsList2.get(j);
                            shopCarGoods.setStoreId(shopId);
                            // The value is the store's position i, not the goods' own position;
                            // e.g. both goods of the second store get 1, with goods count 2.
                            shopCarGoods.setShoreStartIndex(i);
                            shopCarGoods.setGoodsCount(length1);
                            shopCarGoodsList.add(shopCarGoods);

                            //计算总价
                            totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(shopCarGoods.getProductPrice(),shopCarGoods.getBuyNumber()));
                            totalPoint += shopCarGoods.getExchangePoint() * shopCarGoods.getBuyNumber();

                            //待提交的数据
                            submitSettlementList.add(new SubmitSettlementChild(null,shopCarGoods.getId(),shopCarGoods.getBuyNumber()));
                        }
                    }

                    if(isValid()){
                        // An exception thrown inside the view callback is printed and not rethrown
                        // into the observer.
                        try {
                            // isCouponPay is true whenever totalPrice is not positive, e.g. a
                            // points-only order with price 0.
                            view.onGetSettlementOrderListSuccess(shopCarGoodsList,formatSummary(totalPrice,totalPoint),totalPoint,submitSettlementList,totalPrice > 0 ? false : true);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                    //获取失败
                    if(isValid()){
                        view.onGetSettlementOrderListError(errorCode,errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void loadDetailSettlement(String productId, final int productNumber) {
        if(view != null){
            new MallApi().getSettlementDetails(productId).subscribe(new ResultObserver<List<DetailSettlement>>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(List<DetailSettlement> detailSettlements) {
                    //详情页面而来的结算
                    //初始化数据
                    List<ShopCarGoods> shopCarGoodsList = new ArrayList<>();
                    List<SubmitSettlementChild> submitSettlementList = new ArrayList<>();
                    double totalPrice = 0;
                    double totalPoint = 0;

                    //填充数据
                    DetailSettlement detailSettlement = detailSettlements.isEmpty() ? null : detailSettlements.get(0);
                    if(detailSettlement != null){
                        //填充数据
                        int storeId = detailSettlement.getStoreId();
                        String storeName = detailSettlement.getStoreName();

                        List<DetailSettlementChild> productVo = detailSettlement.getProductVo();
                        if(productVo != null){
                            for(int i = 0,length = productVo.size();i < length;i ++){
                                DetailSettlementChild detailSettlementChild = productVo.get(i);
                                //初始化对象数据

                                ShopCarGoods shopCarGoods = new ShopCarGoods();
                                shopCarGoods.setStoreId(storeId);
                                shopCarGoods.setStoreName(storeName);
                                shopCarGoods.setProductId(detailSettlementChild.getProductId());
                                shopCarGoods.setPurchase(detailSettlementChild.getgPurchase());
                                shopCarGoods.setGoodsPic(detailSettlementChild.getgSmallPic());
                                shopCarGoods.setGoodsName(detailSettlementChild.getgName());
                                shopCarGoods.setProductPrice(detailSettlementChild.getProductPrice());
                                shopCarGoods.setExchangePoint(detailSettlementChild.getProductExchangePoint());
                                shopCarGoods.setProductSpec(detailSettlementChild.getSpecifications());
                                shopCarGoods.setProductNumber(productNumber);

                                shopCarGoodsList.add(shopCarGoods);

                                //计算总价
                                totalPrice = ArithUtils.add(totalPrice,ArithUtils.multiply(shopCarGoods.getProductPrice(),shopCarGoods.getBuyNumber()));
                                totalPoint += shopCarGoods.getExchangePoint() * shopCarGoods.getBuyNumber();

                                //待提交的数据
                                submitSettlementList.add(new SubmitSettlementChild(shopCarGoods.getProductId(),null,shopCarGoods.getBuyNumber()));
                            }
                        }
                    }

                    if(isValid()){
                        try {
                            view.onGetSettlementOrderListSuccess(shopCarGoodsList,formatSummary(totalPrice,totalPoint),totalPoint,submitSettlementList,totalPrice > 0 ? false : true);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                    //获取失败
                    if(isValid()){
                        view.onGetSettlementOrderListError(errorCode,errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Function Description 返回商品的格式化文本
     *
     * @param price 价格
     * @param point 兑换点
     * @return String
     */
    private String formatSummary(double price,double point){
        if(price > 0 && point > 0){
            //双币交易
            return String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods),String.valueOf(price),String.valueOf(point));
        }else if(price == 0 && point > 0){
            //单纯兑换点交易
            return String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point),String.valueOf(point));
        }else {
            //正常金额交易
            return String.format(ResourceUtils.getString(R.string.string_goods_simple_price),String.valueOf(price));
        }
    }

    @Override
    public void loadDefaultAddress() {
        if(view != null){
            new UserApi().getAddressList().subscribe(new ResultObserver<List<Address>>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(List<Address> addressList) {
                    //获取成功

                    //获取默认地址
                    Address defaultAddress = null;
                    if(addressList != null){
                        for(int i = 0,length = addressList.size();i < length;i ++){
                            Address address = addressList.get(i);
                            if(address.isDefault()){
                                defaultAddress = address;
                                break;
                            }
                        }
                    }

                    if(isValid()){
                        view.onGetDefaultAddressSuccess(defaultAddress);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                    //获取失败
                    if(isValid()){
                        view.onGetDefaultAddressError(errorCode,errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void submitSettlement(List<SubmitSettlementChild> mSubmitSettlementList, int addressId) {
        if(view != null){
            SubmitSettlement submitSettlement = new SubmitSettlement(mSubmitSettlementList, addressId);
            new MallApi().submitSettlement(submitSettlement).subscribe(new ResultObserver<String>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(String orderNo) {
                    //获取成功
                    if(isValid()){
                        view.onSettlementOrderSuccess(orderNo);
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                    //获取失败
                    if(isValid()){
                        view.onSettlementOrderError(errorCode,errorMsg);
                    }
                }
            });
        }
    }
}
