/*
 * Pairs the cart screen with its presenter: the presenter runs the cart requests and reports each
 * outcome through a success or error callback on the view. Settlement has only a success callback.
 */
package com.sytalor.zazx.main.car;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

/**
 * 描述：购物车模块契约类
 */

public class ShoppingCarContract {


    /**
     * Each error callback carries a code, which the fragment passes to showOtherLoginDialog.
     */
    interface CarView extends MvpView<Presenter> {

        //刷新购物车成功
        void onShoppingCarListSuccess(List<ShopCarGoods> mShopCarGoodsList,
                                      ArraySet<Integer> storeStartIndexList);

        //刷新购物车失败
        void onShoppingCarListError(int code, String msg);

        //提交数据处理成功
        void onChangeSubmitSettlementDataSuccess(String ids);


        //删除产品成功
        void onDeleteShoppingCarGoodsSuccess(ArraySet<Integer> startIndexList,double mGoodsTotalPrice,double exchangePoint,ArraySet<Integer> deletedIds);

        //删处产品失败
        void onDeleteShoppingCarGoodsError(int code, String message);

        //更新产品数量成功
        void onEditShopCarGoodsNumberSuccess(boolean isChecked, int goodsIndex, int productNumber);

        //更新产品数量失败
        void onEditShopCarGoodsNumberError(int code, String msg);
    }

    /**
     * The delete methods also take the view's live goods list, which they edit in place before the
     * success callback runs.
     */
    interface Presenter extends Validatable {

        //刷新购物车列表
        void loadShoppingCar();

        //删除购物车中的产品
        void deleteSelectedGoods(ArrayMap<Integer, ShopCarGoods> shopCarGoodsArrayList, List<ShopCarGoods> mShopCarGoodsList);

        //删除购物车中一个购物车产品
        void deleteGoods(ShopCarGoods shopCarGoods,List<ShopCarGoods> mShopCarGoodsList);

        //购物车更改数量
        void editGoodsNum(int productShopCartId, int goodsNumber, boolean isChecked, int goodsIndex);

        //提交购物车数据处理
        void submitSettlement(ArrayMap<Integer, ShopCarGoods> shopCarGoodsArrayList);
    }
}
