/*
 * Shows the shopping cart, lets the user select, re-count and delete goods, and starts settlement
 * for the selected goods. onCreate builds a ShoppingCarPresenter, which hands itself back through
 * setPresenter. initData, onRefresh and the bus event ask it to load the cart, and the result
 * arrives in onShoppingCarListSuccess or onShoppingCarListError. Clicks from the adapter, the
 * title bar and the bottom bar are forwarded to the presenter, which reports back through the
 * matching success or error callback. Deletes pass mShopCarGoodsList to the presenter, which edits
 * that list before the success callback runs.
 */
package com.sytalor.zazx.main.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.model.Token;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.ShoppingCarAdapter;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.settlement.SettlementActivity;
import com.sytalor.zazx.views.CarBottomLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：购物车主页面
 */
public class CarFragment extends LanLoadBaseFragment implements XRecyclerView.LoadingListener,
        CommTitleView.TitleClickListener, ShoppingCarAdapter.OnGoodsSelectListener,
        ShoppingCarContract.CarView, CarBottomLayout.OnCarBottomClickListener
        , MultiItemTypeAdapter.OnItemChildClickListener {
    @BindView(R.id.titleView)
    CommTitleView titleView;
    @BindView(R.id.recycleView)
    XRecyclerView recyclerView;
    @BindView(R.id.v_bottom)
    View v_bottom_line;
    //已选择商品总价值
    private double mGoodsTotalPrice;
    /**
     * Exchange points of the selected goods, updated by onGoodsTotalPrice; onSubmitClick checks it
     * against the user's coupon balance.
     */
    private double mExchangePoint;
    //商品列表数据集合
    private List<ShopCarGoods> mShopCarGoodsList = new ArrayList<>();
    //购物车列表适配器
    private ShoppingCarAdapter mCarDataAdapter;
    //底部布局
    @BindView(R.id.ll_car_bottom)
    CarBottomLayout ll_car_bottom;
    //购物车选中商品集合
    private ArrayMap<Integer, ShopCarGoods> mShopCarGoodsMap;
    private boolean isEditState = false;//是否是编辑状态
    /**
     * Set during onCreate by the ShoppingCarPresenter constructor via setPresenter; the null
     * checks below guard calls made before that.
     */
    private ShoppingCarContract.Presenter presenter;
    /**
     * Created on the first long press and reused for later ones.
     */
    private CommonDialog mDeleteGoodsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is not kept here; the constructor calls setPresenter(this), which stores it
        // in the presenter field.
        new ShoppingCarPresenter(this);
    }

    @Override
    public void setPresenter(ShoppingCarContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter's isValid uses this, so the fragment counts as active only while it is
        // added.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Presenter requests subscribe with this container.
        return mCompositeDisposable;
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_car;
    }

    @Override
    protected void initViewFinish(View view) {
        // getArguments() must be non-null; a true "fromMain" flag hides the back button.
        titleView.setBackHidden(getArguments().getBoolean("fromMain"));
        v_bottom_line.setVisibility(View.GONE);
        // The bottom bar and its divider stay hidden until a load returns at least one goods item.
        ll_car_bottom.setVisibility(View.GONE);
        titleView.setTitle("购物车");
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.icon_down_grey);
        // The whole cart comes from one request, so only pull-to-refresh is enabled.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mCarDataAdapter = new ShoppingCarAdapter(mActivity, mShopCarGoodsList);
        recyclerView.setAdapter(mCarDataAdapter);


    }

    @Override
    protected void setListener() {
        titleView.setOnBackClickListener(this);
        ll_car_bottom.setOnCarBottomClickListener(this);
        // A long press on an item's container asks for confirmation and then deletes that single
        // item.
        mCarDataAdapter.setOnItemChildLongClickListener(new MultiItemTypeAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (view.getId() == R.id.ll_item_container) {
                    //列表第一项是刷新头，所以数据下标减一
                    int goodsIndex = position - 1;
                    if (mDeleteGoodsDialog == null) {
                        mDeleteGoodsDialog = new CommonDialog(mActivity);
                        mDeleteGoodsDialog.setContentText("确定要删除该商品吗？");
                        mDeleteGoodsDialog.setLeftText("取消");
                        mDeleteGoodsDialog.setRightText("确定");
                    }
                    mDeleteGoodsDialog.show();
                    // The listener is replaced on every show, so the confirm button acts on the
                    // goodsIndex of this press rather than an earlier one.
                    mDeleteGoodsDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            // If the list has changed since the press, this index can point at a
                            // different item or lie out of range.
                            ShopCarGoods goods = mShopCarGoodsList.get(goodsIndex);
                            if (goods != null) {
                                showLoadingDialog("正在删除");
                                // The loading dialog stays up until
                                // onDeleteShoppingCarGoodsSuccess or onDeleteShoppingCarGoodsError
                                // calls setLoadingDialogCanHide.
                                setLoadingDialogNotCanHide();
                                presenter.deleteGoods(goods, mShopCarGoodsList);
                            }

                        }
                    });
                }
                // Returning false reports that the long press was not consumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        if (presenter != null) {
            showLoadingDialog("正在加载");
            presenter.loadShoppingCar();
        }
    }

    @Override
    public void onShoppingCarListSuccess(List<ShopCarGoods> shopCarGoodsList, ArraySet<Integer> storeStartIndex) {
        hideLoadingDialog();
        // The edit mode survives reloads, so the title is set from isEditState rather than reset.
        if (!isEditState) titleView.setRightTitle("编辑");
        else titleView.setRightTitle("完成");
        // The adapter's selection is cleared below, so the select-all box and the totals start
        // again from zero.
        ll_car_bottom.setAllSelectedState(false);
        ll_car_bottom.setPriceText(0, 0);
        mCarDataAdapter.setOnItemChildClickListener(this);
        if (shopCarGoodsList != null && !shopCarGoodsList.isEmpty()) {
            mShopCarGoodsList.clear();
            mShopCarGoodsList.addAll(shopCarGoodsList);
            v_bottom_line.setVisibility(View.VISIBLE);
            ll_car_bottom.setVisibility(View.VISIBLE);
            // storeStartIndex holds the first list position of each store, for example {0, 2} when
            // the first store has 2 goods and the second has 3.
            mCarDataAdapter.setSelectedPositions(storeStartIndex);
            mCarDataAdapter.clearSelection();
            mCarDataAdapter.setOnGoodsSelectListener(this);
            mCarDataAdapter.setEditable(true);
            recyclerView.setPullRefreshEnabled(true);
            mCarDataAdapter.notifyDataSetChanged();
        } else {
            v_bottom_line.setVisibility(View.GONE);
            ll_car_bottom.setVisibility(View.GONE);
            mShopCarGoodsList.clear();
            // An empty or null result leaves a single blank placeholder item, which is not
            // editable and cannot be pulled to refresh.
            mShopCarGoodsList.add(new ShopCarGoods());
            mCarDataAdapter.setEditable(false);
            recyclerView.setPullRefreshEnabled(false);
            mCarDataAdapter.notifyDataSetChanged();

        }
        // Resets the list's pull-refresh state once either branch has run.
        recyclerView.reset();

    }

    @Override
    public void onShoppingCarListError(int code, String msg) {
        hideLoadingDialog();
        v_bottom_line.setVisibility(View.GONE);
        ll_car_bottom.setVisibility(View.GONE);
        recyclerView.reset();
        // The error code is passed on so the base class can decide whether to show its login
        // dialog.
        showOtherLoginDialog(code);
    }

    @Override
    public void onBackClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        // Toggles edit mode in the bottom bar and swaps the title text between "编辑" and "完成"; a
        // call with null is also made when the cart becomes empty.
        isEditState = !isEditState;
        ll_car_bottom.setEditState(isEditState);
        if (!isEditState) titleView.setRightTitle("编辑");
        else titleView.setRightTitle("完成");
    }

    @Override
    public void onTopClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Unlike initData, a pull-refresh shows no loading dialog.
        if (presenter != null)
            presenter.loadShoppingCar();

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onAllGoodsSelected(boolean isSelected) {
        ll_car_bottom.setAllSelectedState(isSelected);
    }

    @Override
    public void onGoodsTotalPrice(double goodsPrice, double exchangePoint) {
        // Called by the adapter with the totals of the selected goods; the values are kept for the
        // coupon check in onSubmitClick.
        mGoodsTotalPrice = goodsPrice;
        mExchangePoint = exchangePoint;
        LogUtils.legendError(mGoodsTotalPrice + "");
        if (ll_car_bottom != null)
            ll_car_bottom.setPriceText(mGoodsTotalPrice, mExchangePoint);
    }

    @Override
    public void onAllSelectedClick(boolean isSelected) {
        if (mCarDataAdapter != null) mCarDataAdapter.selectAll(isSelected);
    }

    @Override
    public void onSubmitClick(View view) {
        try {
            // Any failure in this chain or in the parse is caught below, and the balance check is
            // then skipped.
            String aiCousStr = LoginManager.getInstance().getLoginUser().getAccount().getAiCouponStr();
            double aiCoupon1 = Double.parseDouble(aiCousStr);
            // For example, a balance of "10" with 12 points selected shows the toast and stops the
            // submit.
            if (aiCoupon1 < mExchangePoint) {
                ToastUtils.showCenterToast("艾券不足，暂无法结算");
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The map keys are the cart item ids; submitSettlement joins them into the string passed
        // to SettlementActivity.
        mShopCarGoodsMap = mCarDataAdapter.getSelectedGoods();
        if (mShopCarGoodsMap == null || mShopCarGoodsMap.size() == 0) {
            ToastUtils.showCenterToast("请选择要结算的商品");
            return;
        }
        if (presenter != null) {
            showLoadingDialog("数据初始化");
            presenter.submitSettlement(mShopCarGoodsMap);
        }
    }

    @Override
    public void onDeleteClick(View view) {
        if (presenter != null) {
            // Does nothing when no goods are selected; the loading dialog is shown only when a
            // request is sent.
            mShopCarGoodsMap = mCarDataAdapter.getSelectedGoods();
            if (mShopCarGoodsMap == null || mShopCarGoodsMap.isEmpty()) {
                return;
            }
            showLoadingDialog("正在删除");
            presenter.deleteSelectedGoods(mShopCarGoodsMap, mShopCarGoodsList);
        }
    }

    @Override
    public void onEditGoodsNumClick(boolean isChecked, int goodsIndex, int productNumber) {
        if (presenter != null) {
            List<ShopCarGoods> shopCarGoodsArrayList = mCarDataAdapter.getDatas();
            if (shopCarGoodsArrayList == null) return;
            showLoadingDialog("正在编辑");
            ShopCarGoods shopCarGoods = shopCarGoodsArrayList.get(goodsIndex);
            presenter.editGoodsNum(shopCarGoods.getId(), productNumber, isChecked, goodsIndex);
        }
    }

    @Override
    public void onEditShopCarGoodsNumberSuccess(boolean isChecked, int goodsIndex, int productNumber) {
        hideLoadingDialog();
        try {
            // The adapter's item is updated only after the server accepts the new count; an index
            // or null failure is caught and printed.
            ShopCarGoods shopCarGoods = mCarDataAdapter.getDatas().get(goodsIndex);
            shopCarGoods.setProductNumber(productNumber);
            // Only selected goods change the totals, so unselected ones just store the new number.
            if (shopCarGoods.isSelected()) {
                mCarDataAdapter.updateBuyNumber(isChecked, shopCarGoods);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onEditShopCarGoodsNumberError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onChangeSubmitSettlementDataSuccess(String ids) {
        hideLoadingDialog();
        Intent intent = new Intent(mActivity, SettlementActivity.class);
        intent.putExtra("jsonDataStr", ids);
        startActivity(intent);
    }

    @Override
    public void onDeleteShoppingCarGoodsSuccess(ArraySet<Integer> startIndexList, double mGoodsTotalPrice, double exchangePoint, ArraySet<Integer> deletedIds) {
        hideLoadingDialog();
        setLoadingDialogCanHide();
        try {
            mCarDataAdapter.setSelectedPositions(startIndexList);
            mCarDataAdapter.removeSelectedGoods(mGoodsTotalPrice, exchangePoint, deletedIds);
            // The presenter has already removed the deleted goods from mShopCarGoodsList, so this
            // sees the list after the delete.
            if (mShopCarGoodsList.isEmpty()) {
                mShopCarGoodsList.add(new ShopCarGoods());
                mCarDataAdapter.setEditable(false);
                v_bottom_line.setVisibility(View.GONE);
                // An emptied cart gets the same placeholder and hidden bottom bar as an empty
                // load.
                ll_car_bottom.setVisibility(View.GONE);
                //购物车已空，退出编辑状态
                if (isEditState) onRightClick(null);
            } else {
                mCarDataAdapter.setEditable(true);
                v_bottom_line.setVisibility(View.VISIBLE);
                ll_car_bottom.setVisibility(View.VISIBLE);
            }
            mCarDataAdapter.notifyDataSetChanged();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDeleteShoppingCarGoodsError(int code, String msg) {
        hideLoadingDialog();
        setLoadingDialogCanHide();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus is registered on pause and unregistered on resume, so a Token event reloads the
        // cart only while the fragment is not resumed.
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        unRegisterEventBus();
    }

    /**
     * 刷新购物车列表
     *
     * @param userToken 刷新购物车列表请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarListUpdateEvent(Token userToken) {
        // Reloads with the loading dialog, and only if the presenter is set.
        initData();
    }

    @Override
    public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The go-to-mall button switches MainActivity's bottom bar to the mall tab; in any other
        // host activity it does nothing.
        if (view != null && view.getId() == R.id.tv_go_mall) {
            if (mActivity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) mActivity;
                if (mainActivity != null && mainActivity.mIndexBottomLayout != null) {
                    mainActivity.mIndexBottomLayout.selectMall();
                }
            }
        } else if (!isEditState) {
            try {
                // The list's first row is the refresh header, so adapter position 3 is data index
                // 2.
                int goodsIndex = position - 1;
                ShopCarGoods shopCarGoods = mShopCarGoodsList.get(goodsIndex);
                if (shopCarGoods != null) {
                    Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                    intent.putExtra("title", shopCarGoods.getGoodsName());
                    intent.putExtra("goodsId", Integer.valueOf(shopCarGoods.getGoodsId()));
                    startActivity(intent);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
