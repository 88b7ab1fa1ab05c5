/*
 * Shows the goods being settled in a list with a receiver-address header and a bottom bar holding
 * the total, and submits the order. initData reads the cart ids or the product id from the
 * arguments and asks the presenter for the goods list and the default address. The callbacks fill
 * the adapter's list, keep the submit entries, point total and coupon flag, and show the address.
 * Pressing settle checks that an address is set and that the user's coupon balance covers the
 * point total before submitting. On success it opens the payment screen and finishes the activity;
 * an address picked in AddressManagerActivity replaces the current one.
 */
package com.sytalor.zazx.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.ShopCarGoods;
import com.sytalor.comm.beans.SubmitSettlementChild;
import com.sytalor.comm.model.Token;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.SettlementAdapter;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.pay.CommonPayActivity;
import com.sytalor.zazx.views.SettlementLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 结算界面
 */
public class SettlementFragment extends LanLoadBaseListFragment implements SettlementContract.View2
                ,SettlementLayout.SettlementClickListener{

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_settlement_bottom)
    SettlementLayout ll_settlement_bottom;
    @BindView(R.id.v_line_bottom)
    View v_line_bottom;
    private LinearLayout ll_receiver;
    private LinearLayout ll_address;
    private TextView tv_address_not_data;
    private LinearLayout ll_address_container;
    private TextView tv_address_name;
    private TextView tv_address_detail;

    /**
     * Backs SettlementAdapter, which is built with this same list, so it is cleared and refilled
     * in place rather than reassigned.
     */
    private List<ShopCarGoods> mShopCarGoodsList = new ArrayList<>();//购物车商品集合
    private SettlementContract.Presenter presenter;
    /**
     * Holds cart ids for a cart settlement, or the product id when mFromDetail is true.
     */
    private String mOrderSettlementDataStr;//传递到后台结算的数据
    private boolean mFromDetail;//是否从详情过来
    /**
     * Holds the formatted summary from the presenter, later sent to the payment screen as
     * totalAmount.
     */
    private String mTotalPriceStr;//总价
    private double mExchangePoint;//商品兑换点数总和
    private int mBuyNumber;//立即结算的数量
    /**
     * Stays null until the settlement list has loaded; onSettlementClick does nothing while it is
     * null.
     */
    private List<SubmitSettlementChild> mSubmitSettlementList;
    /**
     * Set by the address load or by an address picked in AddressManagerActivity; its id goes into
     * the submitted order.
     */
    private Address mDefaultAddress;//获取默认地址
    private boolean mIsCouponPay;//是否是艾券支付

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, which is how the
        // presenter field gets its value.
        new SettlementPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_settlement;
    }

    @Override
    protected void initViewFinish(View inflateView) {
        // The base list layout is inflated into ll_container, and that view, not inflateView, is
        // what super.initViewFinish receives.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_base_list, null);
        ll_container.addView(inflate);
        super.initViewFinish(inflate);
        // The address header is added to mRecyclerView only after the super call above has been
        // given the list layout.
        View inflate1 = LayoutInflater.from(mActivity).inflate(R.layout.item_settlement_header, null);
        inflate1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(inflate1);
        mRecyclerView.setPullRefreshEnabled(false);


        ll_receiver = inflate1.findViewById(R.id.ll_receiver);
        ll_address = inflate1.findViewById(R.id.ll_address);
        tv_address_not_data = inflate1.findViewById(R.id.tv_address_not_data);
        ll_address_container = inflate1.findViewById(R.id.ll_address_container);

        tv_address_name = inflate1.findViewById(R.id.tv_address_name);
        tv_address_detail = inflate1.findViewById(R.id.tv_address_detail);

        //默认隐藏底部布局，和主控件之间的线
        ll_settlement_bottom.setVisibility(View.GONE);
        v_line_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_address_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到收货地址列表
                Intent intent = new Intent(mActivity, AddressManagerActivity.class);
                intent.putExtra("fromSettlement", true);
                // Request code REQUEST_CODE_5 must match the case in onActivityResult, which reads
                // the chosen address from the result.
                startActivityForResult(intent, Constants.REQUEST_CODE_5);
            }
        });

        ll_settlement_bottom.setOnSettlementClickListener(this);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // The adapter binds to mShopCarGoodsList, so rows change only when that list is refilled.
        return new SettlementAdapter(mActivity, mShopCarGoodsList);
    }

    @Override
    public void setPresenter(SettlementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached; the presenter's isValid uses it to drop
        // results that arrive after the fragment is gone.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void initData() {
        // Reads the keys that SettlementActivity copies from its intent.
        mOrderSettlementDataStr = getArguments().getString("jsonDataStr");
        mFromDetail = getArguments().getBoolean("fromDetail");

        //设置是否dismiss
        setLoadingDialogCanHide();
        showLoadingDialog("正在加载");
        showLoadingDialog("正在加载");
        setLoadingDialogKeyBackFinish();
        requestData();
    }

    @Override
    protected void requestData() {
        // If presenter is null, nothing is requested.
        if(presenter != null){
            if (mFromDetail) {
                //从详情跳转过来的
                mBuyNumber = getArguments().getInt("buyNumber");
                presenter.loadDetailSettlement(mOrderSettlementDataStr, mBuyNumber);
            } else {
                presenter.loadShopCarSettlement(mOrderSettlementDataStr);
            }
            //获取默认的地址
            presenter.loadDefaultAddress();
        }
    }

    /**
     * The mTotalPriceStr parameter shadows the field, so the field is assigned through
     * this.mTotalPriceStr below.
     */
    @Override
    public void onGetSettlementOrderListSuccess(List<ShopCarGoods> shopCarGoodsList, String mTotalPriceStr, double totalPoint, List<SubmitSettlementChild> submitSettlementList,boolean isCouponPay) {
        // The bottom bar and its line, hidden in initViewFinish, appear only once a list has
        // loaded.
        ll_settlement_bottom.setVisibility(View.VISIBLE);
        v_line_bottom.setVisibility(View.VISIBLE);
        ll_settlement_bottom.setTotalPrice(mTotalPriceStr);
        hideLoadingDialog();
        // With a null list the adapter keeps its previous rows, but the submit entries, points and
        // coupon flag are still replaced.
        if (shopCarGoodsList != null) {
            mShopCarGoodsList.clear();
            mShopCarGoodsList.addAll(shopCarGoodsList);
            refreshSuccess(mShopCarGoodsList);
        }
        mSubmitSettlementList = submitSettlementList;
        mExchangePoint = totalPoint;
        this.mTotalPriceStr = mTotalPriceStr;
        this.mIsCouponPay = isCouponPay;
    }

    @Override
    public void onGetSettlementOrderListError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        refreshError(true, errorCode, errorMsg);
    }

    @Override
    public void onGetDefaultAddressSuccess(Address address) {
        // Both the list and the address callbacks hide the dialog, so whichever result arrives
        // first closes it.
        hideLoadingDialog();
        this.mDefaultAddress = address;
        // With a null address the header is left unchanged and mDefaultAddress becomes null, so a
        // later settle shows the no-address toast.
        if (address != null) {
            tv_address_not_data.setVisibility(View.GONE);
            ll_receiver.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            tv_address_name.setText(String.format(ResourceUtils.getString(R.string.string_settlement_receiver), address.getName(), address.getMobileStr()));

            tv_address_detail.setText(String.format(ResourceUtils.getString(R.string.string_settlement_address), address.getAddressStr()));
        }
    }

    @Override
    public void onGetDefaultAddressError(int errorCode, String errorMsg) {
        // An address load error only closes the dialog and shows no message.
        hideLoadingDialog();
    }

    @Override
    public void onSettlementClick(View view) {
        // Ignored until the settlement list has loaded.
        if (mSubmitSettlementList != null) {
            if (mDefaultAddress == null) {
                ToastUtils.showCenterToast("您还没有设置收货地址");
            } else {
                boolean submitting = false;
                try {
                    // The coupon balance string is parsed as a double and compared with the point
                    // total; e.g. a balance of "50" against mExchangePoint 60.0 shows the
                    // insufficient-coupon toast. A parse failure or a null user or account is
                    // caught below.
                    if (Double.parseDouble(LoginManager.getInstance().getLoginUser().getAccount().getAiCouponStr()) >= mExchangePoint) {
                        if(presenter != null){
                            showLoadingDialog("正在提交");
                            // Records that the dialog was shown, so the catch hides it only in
                            // that case.
                            submitting = true;
                            presenter.submitSettlement(mSubmitSettlementList, mDefaultAddress.getId());
                        }
                    }else {
                        ToastUtils.showCenterToast("艾券不足，暂无法结算");
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                    if (submitting) hideLoadingDialog();
                    ToastUtils.showCenterToast("结算失败，请稍后重试");
                }
            }
        }
    }

    @Override
    public void onSettlementOrderSuccess(String orderNo) {
        hideLoadingDialog();
        //跳转到支付界面
        EventBus.getDefault().post(new Token());
        Intent intent = new Intent(mActivity, CommonPayActivity.class);
        // totalAmount carries the formatted summary string from formatSummary, not a number.
        intent.putExtra("totalAmount", mTotalPriceStr);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("isCouponPay",mIsCouponPay);
        startActivity(intent);
        // Finishing the host activity means going back from the payment screen does not return to
        // this settlement.
        mActivity.finish();
    }

    @Override
    public void onSettlementOrderError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        //通用的错误处理
        showOtherLoginDialog(errorCode);
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only REQUEST_CODE_5 is handled; an address returned with RESULT_OK goes through
            // onGetDefaultAddressSuccess, replacing mDefaultAddress and the header text.
            case Constants.REQUEST_CODE_5:
                if (resultCode == Activity.RESULT_OK) {
                    Address address = (Address) data.getSerializableExtra("address");
                    if (address != null) {
                        onGetDefaultAddressSuccess(address);
                    }
                }
                break;
        }
    }
}
