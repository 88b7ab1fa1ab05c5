/*
 * Shows one tab's orders, filtered by the status id from its arguments, and handles each row's
 * actions: contacting the seller, cancelling, paying, confirming receipt, commenting and opening
 * details. Requests go through the presenter created in onCreate and come back through the view
 * callbacks, which hide the loading dialog and then update the list or show a toast. A successful
 * cancel or receipt confirmation posts a Marker on the default EventBus, and onAllOrderEvent in
 * each registered instance reloads its list. The fragment registers for events after a load and
 * after opening details or payment, and unregisters in onDestroyView.
 */
package com.sytalor.zazx.order.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.model.Marker;
import com.sytalor.comm.utils.QqUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AllOrderAdapter;
import com.sytalor.zazx.comment.SendGoodsCommentActivity;
import com.sytalor.zazx.order.detail.OrderDetailActivity;
import com.sytalor.zazx.pay.CommonPayActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllOrderFragment extends LanLoadBaseListFragment implements
        AllOrderAdapter.OrderActionListener, AllOrderContract.AllOrderContractView {

    private AllOrderAdapter mAllOrderAdapter;
    /**
     * The same list instance is kept for the fragment's lifetime; loads replace its contents in
     * place, and row positions from the adapter callbacks index into it.
     */
    private List<AllOrderChild> mAllOrderList = new ArrayList<>();

    private AllOrderContract.AllOrderContractPresenter presenter;
    /**
     * Order status filter for this tab, taken from the "status" argument that AllOrderActivity
     * sets.
     */
    private int mStatus;
    /**
     * Each confirmation dialog is built once and reused; its click listener is replaced on each
     * use so that it captures the current row.
     */
    private CommonDialog cancelDialog;
    private CommonDialog mCollectDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AllOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mAllOrderAdapter = new AllOrderAdapter(mActivity, mAllOrderList);
        return mAllOrderAdapter;
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAllOrderAdapter.setOnAllOrderListener(this);
        mAllOrderAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(view.getId() == R.id.tv_comment_goods){
                    Intent intent = new Intent(mActivity, SendGoodsCommentActivity.class);
                    // Child-click positions are offset by one, from a header row, while the
                    // OrderActionListener callbacks below use unshifted indices.
                    intent.putExtra("allOrder", mAllOrderList.get(position - 1));
                    startActivity(intent);
                }else if(view.getId() == R.id.rl_item_container){
                    Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                    try {
                        intent.putExtra("orderNo", mAllOrderList.get(position - 1).getParentOrdersNo());
                        startActivity(intent);
                        // Registers so that this tab reloads on a Marker posted while the detail
                        // screen is open.
                        registerEventBus();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(AllOrderContract.AllOrderContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, which holds when the fragment comes from
        // AllOrderActivity's bundles.
        mStatus = getArguments().getInt("status");
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if(presenter != null){
            presenter.loadGoodsOrderList(mStatus);
        }
    }

    @Override
    public void onGetGoodsOrderListSuccess(List<AllOrderChild> allOrderList) {
        hideLoadingDialog();
        // The list is emptied first, so a null result clears the tab rather than keeping old
        // orders.
        mAllOrderList.clear();
        if(allOrderList != null){
            mAllOrderList.addAll(allOrderList);
        }
        refreshSuccess(mAllOrderList);
        // From here on this tab reloads on Marker events.
        registerEventBus();
    }

    @Override
    public void onGetGoodsOrderListError(int resultCode, String resultMsg) {
        hideLoadingDialog();
        refreshError(true, resultCode, resultMsg);
        showOtherLoginDialog(resultCode);
    }

    @Override
    public void onCancelOrderSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("取消成功");
        // The Marker makes every registered order tab reload, including this one, so the lists are
        // refetched after the change.
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void onCancelOrderError(int resultCode, String resultMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(resultMsg);
        showOtherLoginDialog(resultCode);
    }

    @Override
    public void onConfirmOrderSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("确认收货成功");
        EventBus.getDefault().post(new Marker());
    }

    @Override
    public void onConfirmOrderError(int resultCode, String resultMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(resultMsg);
        showOtherLoginDialog(resultCode);
    }

    @Override
    public void onOrderSellerClick(int position) {
        // Positions here index mAllOrderList directly; a bad position or missing data is caught
        // and only printed.
        try {
            QqUtils.openQqChat(mActivity, mAllOrderList.get(position).getParentQQ());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderCancelClick(final int position) {
        if(cancelDialog == null){
            cancelDialog = new CommonDialog(mActivity);
            cancelDialog.setContentText("您确定要取消该订单吗？");
        }
        // Set again on each click so that the confirm button cancels the order at this click's
        // position, by its parent id.
        cancelDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onLeftClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                if(presenter != null){
                    showLoadingDialog("正在取消");
                    presenter.cancelOrder(mAllOrderList.get(position).getParentId());
                }
            }
        });
        cancelDialog.show();
    }

    @Override
    public void onOrderPayClick(int position) {
        try {
            AllOrderChild allOrderChild = mAllOrderList.get(position);
            // The user's coupon balance string is parsed as a double and must cover the order's
            // total exchange points. For example, a balance of "120.5" against 100 opens payment,
            // while against 150 it shows a toast instead. A parse failure or a missing user lands
            // in the catch.
            if(Double.parseDouble(LoginManager.getInstance().getLoginUser().getAccount().getAiCouponStr())
                    >= allOrderChild.getTotalExchangePoint()){
                Intent intent = new Intent(mActivity, CommonPayActivity.class);
                intent.putExtra("totalAmount", allOrderChild.getTotalAmountStr());
                intent.putExtra("orderNo", allOrderChild.getParentOrdersNo());
                intent.putExtra("isCouponPay", allOrderChild.isCouponPay());
                startActivity(intent);
                // Registered here too, so this tab reloads on any Marker posted while the payment
                // screen is open.
                registerEventBus();
            }else{
                ToastUtils.showCenterToast("艾券不足，暂无法结算");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderLogisticsClick(int position) {
        ToastUtils.showCenterToast("查看物流");
    }

    @Override
    public void onOrderReceiverClick(final int position) {
        if(mCollectDialog == null){
            mCollectDialog = new CommonDialog(mActivity);
            mCollectDialog.setLeftText("取消").setRightText("确认")
                .setContentText("是否确认收货？");
        }
        mCollectDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                if(presenter != null){
                    showLoadingDialog("正在确认收货");
                    // Receipt is confirmed by the parent order number, whereas cancelling uses the
                    // parent id.
                    presenter.confirmOrder(mAllOrderList.get(position).getParentOrdersNo());
                }
            }
        });
        mCollectDialog.show();
    }

    @Override
    public void onOrderCommentClick(int position) {
        ToastUtils.showCenterToast("前往评价");
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, so no reload is started for a fragment without
        // views.
        unRegisterEventBus();
    }

    /**
     * Runs on the main thread because it shows a dialog and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllOrderEvent(Marker marker){
        showLoadingDialog("正在加载");
        requestData();
    }
}
