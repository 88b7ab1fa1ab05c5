/*
 * Pairs the settlement screen's view and presenter. The presenter starts four requests: cart
 * settlement, single-product settlement, default address and order submission. It reports each
 * outcome to the view through a matching success or error callback that carries an error code and
 * message. View2 gets its presenter through MvpView's setPresenter.
 */
package com.sytalor.zazx.settlement;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.beans.SubmitSettlementChild;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class SettlementContract {

    interface View2 extends MvpView<Presenter> {

        //获取结算列表成功
        void onGetSettlementOrderListSuccess(List<ShopCarGoods> shopCarGoodsList, String totalPrice, double totalPoint, List<SubmitSettlementChild> submitSettlements, boolean isCouponPay);

        //获取结算列表失败
        void onGetSettlementOrderListError(int errorCode, String errorMsg);

        //获取默认地址成功
        void onGetDefaultAddressSuccess(Address address);

        //获取默认地址失败
        void onGetDefaultAddressError(int errorCode, String errorMsg);

        //提交订单成功
        void onSettlementOrderSuccess(String orderNo);

        //提交订单失败
        void onSettlementOrderError(int errorCode, String errorMsg);
    }


    interface Presenter extends Validatable {

        //得到购物车中的数据
        void loadShopCarSettlement(String cartIds);

        //得到订单详情中的数据
        void loadDetailSettlement(String productId, int productNumber);

        //提交订单
        void submitSettlement(List<SubmitSettlementChild> mSubmitSettlementList, int addressId);

        //获取收货地址
        public void loadDefaultAddress();
    }
}
