/*
 * Shows one order's detail lines in a list and fills a header view with the order status and the
 * receiver's address. onCreate builds OrderDetailPresenter, which registers itself back through
 * setPresenter. initData then reads the order number from the arguments and asks the presenter to
 * load it. The presenter answers through onGetOrdersDetailSuccess or onGetOrdersDetailListError,
 * and both feed the base list fragment's refresh methods. Clicks on rows open the goods detail
 * page, copy the order number or open a QQ chat, using the parent fields the presenter copied onto
 * each child.
 */
package com.sytalor.zazx.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ContactsUtils;
import com.sytalor.comm.utils.QqUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.OrderDetailAdapter;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 功能:订单详情
 *
 */
public class OrderDetailFragment extends LanLoadBaseListFragment implements OrderDetailAdapter.OrderDetailListener, OrderDetailContract.OrderDetailContractView {

    // 订单详情
    private List<AllOrderChild> mOrderDetailList = new ArrayList<>();
    /**
     * Created in getBaseAdapter and kept here, so setListener can attach this fragment as its
     * detail listener.
     */
    private OrderDetailAdapter mOrderDetailAdapter;
    private View list_header;
    private String mOrderNo;
    private OrderDetailContract.OrderDetailContractPresenter presenter;
    private LinearLayout ll_receiver;
    private LinearLayout ll_address;
    private TextView tv_order_status;
    private TextView tv_address_name;
    private TextView tv_address_detail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, so the presenter field is set here and
        // is ready when initData runs.
        new OrderDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View contentView) {
        super.initViewFinish(contentView);
        // With refresh and load-more both turned off, the only load is the one started in
        // initData.
        mRecyclerView.setPullRefreshEnabled(false);//禁止下啦刷新
        mRecyclerView.setLoadingMoreEnabled(false);//禁止上拉加载

        // Inflated with no parent, so layout params are set by hand to span the width and wrap the
        // content.
        list_header = LayoutInflater.from(mActivity).inflate(R.layout.layout_order_detail_header,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list_header.setLayoutParams(layoutParams);
        // The header layout is shared, so its empty-address hint and more arrow are hidden and the
        // receiver and address blocks are shown.
        list_header.findViewById(R.id.tv_address_not_data).setVisibility(View.GONE);//设置顶部没有数据提示隐藏
        list_header.findViewById(R.id.iv_more).setVisibility(View.GONE);//设置最右端更多按钮隐藏

        ll_receiver = list_header.findViewById(R.id.ll_receiver);
        ll_receiver.setVisibility(View.VISIBLE);//设置收货人显示

        ll_address = list_header.findViewById(R.id.ll_address);
        ll_address.setVisibility(View.VISIBLE);//设置收货地址显示

        tv_order_status = list_header.findViewById(R.id.tv_order_status);//订单状态

        tv_address_name = list_header.findViewById(R.id.tv_address_name);//收货人信息
        tv_address_detail = list_header.findViewById(R.id.tv_address_detail);//收货地址
    }


    @Override
    public void setPresenter(OrderDetailContract.OrderDetailContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter delivers results only while this fragment is added to its activity.
        return this.isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void setListener() {
        // This relies on getBaseAdapter having run first, which is the only place
        // mOrderDetailAdapter is assigned.
        if (mOrderDetailAdapter != null) {
            mOrderDetailAdapter.setOnOrderDetailListener(this);
        }
        mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // The adapter position is shifted by two before indexing the order rows, so
                    // position 2 maps to the first row. The outer catch absorbs any index that
                    // falls outside the list.
                    AllOrderChild orderChild = mOrderDetailList.get(position - 2);
                    if (view.getId() == R.id.ll_item_container) {
                        Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                        intent.putExtra("title", orderChild.getGoodsName());
                        intent.putExtra("goodsId", orderChild.getGoodsId());
                        startActivity(intent);
                    } else if (view.getId() == R.id.tv_copy) {
                        // The order number copied here is the parent order number that the
                        // presenter set on the child.
                        boolean copyFlag = StringUtils.copyToClipboard(orderChild.getParentOrdersNo());
                        if (copyFlag) {
                            ToastUtils.showCenterToast("内容已复制到剪切板");
                        }
                    } else if (view.getId() == R.id.ll_contact) {
                        try {
                            // Failures when opening the chat are caught here on their own, so they
                            // only print a stack trace.
                            QqUtils.openQqChat(mActivity, orderChild.getParentQQ());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mOrderDetailAdapter = new OrderDetailAdapter(mActivity, mOrderDetailList);
        return mOrderDetailAdapter;
    }


    /**
     * Left empty because loading is started from initData instead.
     */
    @Override
    protected void requestData() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // This is the "orderNo" key that OrderDetailActivity puts in the argument bundle.
        mOrderNo = bundle.getString("orderNo");//获取订单号
        // If no presenter was registered, nothing is requested and no loading dialog is shown.
        if (presenter != null) {
            showLoadingDialog("正在加载");
            presenter.loadOrdersDetail(mOrderNo);
        }
    }

    @Override
    public void onGetOrdersDetailSuccess(Address address, List<AllOrderChild> allOrderChildList) {
        hideLoadingDialog();
        // The old rows are cleared first, so a null or empty list from the presenter leaves the
        // screen empty.
        mOrderDetailList.clear();
        if (allOrderChildList != null && !allOrderChildList.isEmpty()) {
            // The header status comes from the first row, because every row carries the same
            // parent status.
            setOrderDetailHeaderData(address,allOrderChildList.get(0));
            // 设置头部数据
            mRecyclerView.addHeaderView(list_header);
            mOrderDetailList.addAll(allOrderChildList);
        }
        // Rows are handed to the base list through refreshSuccess, and the empty tip is set only
        // when no rows remain.
        refreshSuccess(mOrderDetailList);
        setEmptyViewTip();
    }

    @Override
    public void onGetOrdersDetailListError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        // The true flag and the error code are passed to the base fragment's error state, and the
        // empty tip is then set on top of it.
        refreshError(true, errorCode, errorMsg);
        setEmptyViewTip();
    }


    private void setOrderDetailHeaderData(Address address,AllOrderChild allOrderChild) {
        if (allOrderChild != null) {
            tv_order_status.setText(allOrderChild.getStatusStr());//设置状态值
        }

        if (address != null) {
            // Both strings are format templates from resources, filled with the receiver's name
            // and phone, and then the address text.
            tv_address_name.setText(String.format(ResourceUtils.getString(R.string.string_settlement_receiver), address.getName(), address.getMobileStr()));
            tv_address_detail.setText(String.format(ResourceUtils.getString(R.string.string_settlement_address), address.getAddressStr()));
        }
    }

    private void setEmptyViewTip() {
        // Overrides the base empty-state text only when the list has no rows and the state view
        // exists.
        if ((mOrderDetailList == null || mOrderDetailList.size() == 0) && mMultiStateView != null) {
            mMultiStateView.setEmptyViewTipTxt("暂无订单相关信息");
        }
    }

    @Override
    public void phoneCall(String phone) {
        ContactsUtils.dialPhone(mActivity, phone);
    }

    @Override
    public void copyWeChat(String orderNo) {
        boolean copyFlag = StringUtils.copyToClipboard(orderNo);
        if (copyFlag) {
            ToastUtils.showCenterToast("内容已复制到剪切板");
        }
    }
}
