/*
 * Runs the cart's requests through MallApi and turns the results into the flat list the view
 * shows. Loading flattens stores into one list and tags each item with its store id, its store's
 * item count and its store's first list position. Both delete paths remove goods from the view's
 * list in place, adjust the counts of the remaining items and recompute the start positions before
 * calling back. Settlement makes no request; it only joins the selected ids.
 */
package com.sytalor.zazx.main.car;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import com.sytalor.comm.beans.ShopCar;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 描述：购物车模块业务类
 */

public class ShoppingCarPresenter implements ShoppingCarContract.Presenter {

    private ShoppingCarContract.CarView view;

    public ShoppingCarPresenter(ShoppingCarContract.CarView view) {
        this.view = view;
        // Registers with the view at construction, so creating the presenter is enough to wire it
        // up.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Valid only while a view is set and that view reports it is active.
        return view != null && view.isActive();
    }


    @Override
    public void loadShoppingCar() {
        MallApi mallApi = new MallApi();
        mallApi.getShopCart().subscribe(new ResultObserver<List<ShopCar>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<ShopCar> shopCars) {
                if (shopCars == null || shopCars.size() == 0) {
                    // An empty or null response is reported as success with null lists, which the
                    // view shows as an empty cart.
                    if (view != null) view.onShoppingCarListSuccess(null, null);
                } else {
                    ArraySet<Integer> startIndexList = new ArraySet<>();
                    List<ShopCarGoods> shopCarGoodsList = new ArrayList<>();
                    int size = shopCars.size();
                    for (int i = 0; i < size; i++) {
                        ShopCar shopCar = shopCars.get(i);
                        // Null stores and stores with a null goods list add nothing to the flat
                        // list.
                        if (shopCar == null) continue;
                        //商家id
                        int storeId = shopCar.getId();
                        //商品集合
                        List<ShopCarGoods> shopCarGoodsListTemp = shopCar.getShopCarGoodsList();
                        if (shopCarGoodsListTemp == null) continue;
                        //商家商品数量
                        int storeGoodsSize = shopCarGoodsListTemp.size();
                        // A store's start index is the flat list's size before its goods are
                        // added; for stores of 2 and 3 goods the items get 0,0,2,2,2.
                        int startIndex = shopCarGoodsList.size();
                        for (int j = 0; j < storeGoodsSize; j++) {
                            ShopCarGoods shopCarGoods = shopCarGoodsListTemp.get(j);
                            // ArraySet keeps one entry per store, so the example above yields {0,
                            // 2}.
                            startIndexList.add(startIndex);
                            shopCarGoods.setShoreStartIndex(startIndex);
                            shopCarGoods.setStoreId(storeId);
                            // Every item of a store holds that store's total goods count.
                            shopCarGoods.setGoodsCount(storeGoodsSize);
                            shopCarGoodsList.add(shopCarGoods);
                        }
                    }
                    if (view != null) view.onShoppingCarListSuccess(shopCarGoodsList, startIndexList);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                if (view != null) view.onShoppingCarListError(code, message);
            }
        });


    }

    @Override
    public void deleteGoods(final ShopCarGoods shopCarGoods, final List<ShopCarGoods> mShopCarGoodsList) {

        if (view != null) {
            MallApi mallApi = new MallApi();
            mallApi.deleteCartItem(shopCarGoods.getId()).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    ArraySet<Integer> startIndexList = new ArraySet<>();
                    double mGoodsTotalPrice = 0;
                    double exchangePoint = 0;
                    // Only a selected item takes price and points away from the totals; an
                    // unselected one reports 0 for both.
                    boolean isSelected = shopCarGoods.isSelected();
                    if (isSelected) {
                        mGoodsTotalPrice = shopCarGoods.getProductPrice() * shopCarGoods.getBuyNumber();
                        exchangePoint = shopCarGoods.getExchangePoint() * shopCarGoods.getBuyNumber();
                    }
                    // The item's store count before removal, minus the one being deleted.
                    int mShopCarGoodsListSize = shopCarGoods.getGoodsCount() - 1;
                    mShopCarGoodsList.remove(shopCarGoods);
                    int size = mShopCarGoodsList.size();
                    for (int i = 0; i < size; i++) {
                        ShopCarGoods mShopCarGoodsTemp = mShopCarGoodsList.get(i);
                        // Items of the same store get the reduced count, and if the deleted item
                        // was selected their selected count drops by one.
                        if (mShopCarGoodsTemp.getStoreId() == shopCarGoods.getStoreId()) {
                            mShopCarGoodsTemp.setGoodsCount(mShopCarGoodsListSize);
                            if (isSelected) {
                                int goodsCount = mShopCarGoodsTemp.getShopGoodsSelectedCount();
                                goodsCount--;
                                mShopCarGoodsTemp.setShopGoodsSelectedCount(goodsCount);
                            }
                        }

                        // Start indices are recomputed in order: an item starts a new store block
                        // unless the item before it has the same store id. Removing index 1 from
                        // stores A,A,B,B turns the starts from 0,0,2,2 into 0,1,1.
                        if (i != 0 && mShopCarGoodsList.get(i - 1).getStoreId() == mShopCarGoodsTemp.getStoreId()) {
                            mShopCarGoodsTemp.setShoreStartIndex(mShopCarGoodsList.get(i-1).getShoreStartIndex());
                        } else {
                            mShopCarGoodsTemp.setShoreStartIndex(i);
                        }
                        startIndexList.add(mShopCarGoodsTemp.getShoreStartIndex());
                    }

                    if (view != null) {
                        ArraySet<Integer> deletedIds = new ArraySet<>();
                        // The view gets the removed item's cart id so the adapter can drop it from
                        // its selection.
                        deletedIds.add(shopCarGoods.getId());
                        view.onDeleteShoppingCarGoodsSuccess(startIndexList,mGoodsTotalPrice,exchangePoint,deletedIds);
                    }

                }

                @Override
                protected void onFailure(int code, String message) {
                    if (view != null) {
                        view.onDeleteShoppingCarGoodsError(code, message);
                    }
                }
            });

        }
    }

    @Override
    public void deleteSelectedGoods(final ArrayMap<Integer, ShopCarGoods> shopCarGoodsArrayList, final List<ShopCarGoods> mShopCarGoodsList) {
        if (view != null) {
            final ArraySet<Integer> deletedIds = new ArraySet<>();
            StringBuilder sb = new StringBuilder();
            // The map keys are the cart item ids; each one is also recorded in deletedIds for the
            // view.
            Set<Integer> ids = shopCarGoodsArrayList.keySet();
            for (Integer id : ids) {
                deletedIds.add(id);
                // Each id is followed by a comma, so keys 5 and 9 give "5,9,".
                sb.append(id + ",");
            }
            MallApi mallApi = new MallApi();
            mallApi.deleteCartItems(sb.toString()).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    ArraySet<Integer> startIndexList = new ArraySet<>();
                    double goodsTotalPrice = 0;
                    // Kept as a double so fractional points from each item are kept when added.
                    double exchangePoint = 0;
                    Collection<ShopCarGoods> shopCarGoodses = shopCarGoodsArrayList.values();
                    // Sums price × buy number and points × buy number over every deleted item,
                    // then removes each item from the view's list.
                    for (ShopCarGoods shopCarGoods : shopCarGoodses) {
                        goodsTotalPrice += shopCarGoods.getProductPrice() * shopCarGoods.getBuyNumber();
                        exchangePoint += shopCarGoods.getExchangePoint() * shopCarGoods.getBuyNumber();


                        mShopCarGoodsList.remove(shopCarGoods);
                        int size = mShopCarGoodsList.size();
                        boolean isAlreadyInit = false;
                        // A store's goods lie next to each other, so the loop stops at the first
                        // item after that store's block.
                        for (int i = 0; i < size; i++) {
                            ShopCarGoods mShopCarGoodsTemp = mShopCarGoodsList.get(i);
                            //如果找到一个store，说明已经找到然后找第一个不同的storeId
                            if (mShopCarGoodsTemp.getStoreId() == shopCarGoods.getStoreId()) {
                                int goodsCount = mShopCarGoodsTemp.getGoodsCount();
                                goodsCount--;
                                mShopCarGoodsTemp.setGoodsCount(goodsCount);
                                // The store's selected count is reset to 0 for every remaining
                                // item of a store that lost a selected item.
                                mShopCarGoodsTemp.setShopGoodsSelectedCount(0);
                                isAlreadyInit = true;
                            } else if (isAlreadyInit) {
                                break;
                            }
                        }

                    }
                    // Start indices are rebuilt once after all removals, using the same rule as in
                    // deleteGoods.
                    int size = mShopCarGoodsList.size();
                    for (int i = 0; i < size; i++) {
                        ShopCarGoods mShopCarGoodsTemp = mShopCarGoodsList.get(i);
                        if (i != 0 && mShopCarGoodsList.get(i - 1).getStoreId() == mShopCarGoodsTemp.getStoreId()) {
                            mShopCarGoodsTemp.setShoreStartIndex(mShopCarGoodsList.get(i - 1).getShoreStartIndex());
                        } else {
                            mShopCarGoodsTemp.setShoreStartIndex(i);
                        }
                        startIndexList.add(mShopCarGoodsTemp.getShoreStartIndex());
                    }
                    if (view != null) {
                        view.onDeleteShoppingCarGoodsSuccess(startIndexList, goodsTotalPrice, exchangePoint, deletedIds);
                    }

                }

                @Override
                protected void onFailure(int code, String message) {
                    if (view != null) {
                        view.onDeleteShoppingCarGoodsError(code, message);
                    }
                }
            });
        }

    }

    @Override
    public void editGoodsNum(int productShopCartId, final int goodsNumber, final boolean isChecked, final int goodsIndex) {
        MallApi mallApi = new MallApi();
        // On success the requested number, the checked flag and the index go back to the view
        // unchanged.
        mallApi.updateCartItem(productShopCartId, goodsNumber).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object s) {
                if (view != null) view.onEditShopCarGoodsNumberSuccess(isChecked, goodsIndex, goodsNumber);
            }

            @Override
            protected void onFailure(int code, String message) {
                if (view != null) view.onEditShopCarGoodsNumberError(code, message);
            }
        });
    }

    @Override
    public void submitSettlement(ArrayMap<Integer, ShopCarGoods> shopCarGoodsArrayList) {
        // A null map sends nothing to the view.
        if (shopCarGoodsArrayList == null) return;
        StringBuilder sb = new StringBuilder();
        Set<Integer> shopcarIds = shopCarGoodsArrayList.keySet();
        for (Integer shopcarId : shopcarIds) {
            sb.append(shopcarId + ",");
        }
        // Hands the comma-joined cart ids, such as "5,9,", straight to the view without a request.
        if (view != null) view.onChangeSubmitSettlementDataSuccess(sb.toString());
    }
}
