/*
 * Shows the user's balances in a list header and a paged asset-detail list below it, filtered by
 * the selected tab. Creating the fragment attaches a presenter. initData loads the account summary
 * and the first tab's list. Tab clicks reset to page 1 and choose a type code, which requestData
 * reuses for later pages. The presenter reports page-1 results through the refresh callbacks and
 * later pages through the load-more callbacks. Both write into mMyAssetList, the same list the
 * adapter was given.
 */
package com.sytalor.zazx.person.asset;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.comm.model.AccountHolder;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MyAssetAdapter;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.views.MyAssetBalanceLayout;
import com.sytalor.zazx.views.MyAssetTabLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

public class MyAssetFragment extends LanLoadBaseListFragment implements AssetContract.AssetView, MyAssetTabLayout.AssetTabListener {

    private AssetContract.AssetPresenter presenter;
    private MyAssetBalanceLayout ll_balance;
    private MyAssetTabLayout ll_tab;
    private TextView tv_total_amount;
    private TextView tv_balance_aicao;
    /**
     * Type code for the list query. The initial 2 matches tab 0; tab 1 maps to 1 and any other tab
     * to 3.
     */
    private int mCurrentType = 2;
    /**
     * The adapter holds this exact instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<MyAssetDetail> mMyAssetList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter on this fragment.
        new AssetPresenterImpl(this);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new MyAssetAdapter(mActivity, mMyAssetList);
    }

    @Override
    protected void initViewFinish(View rootView) {
        super.initViewFinish(rootView);
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_my_asset_header, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_balance_aicao = headerView.findViewById(R.id.tv_balance_aicao);
        tv_total_amount = headerView.findViewById(R.id.tv_total_amount);
        // Shows "0.00" in the total until onMyAccountSuccess fills in the real value.
        tv_total_amount.setText(String.format(ResourceUtils.getString(R.string.string_distribution_total_amount), "0.00"));
        ll_balance = headerView.findViewById(R.id.ll_balance);
        ll_tab = headerView.findViewById(R.id.ll_tab);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setPullRefreshEnabled(false);
        // With pull refresh and load-more switched off, reloads here come from initData and tab
        // clicks.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void setListener() {
        super.setListener();

        ll_tab.setOnAssetTabClickListener(this);
        mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tv_go child in an item opens the distribution application screen and closes
                // this one.
                if (view.getId() == R.id.tv_go) {
                    startActivity(new Intent(mActivity, ApplyDistributionActivity.class));
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            // Requests the current page, 10 items at a time, for whichever type the last tab click
            // selected.
            presenter.loadAssets(mPage, 10, mCurrentType);
        }
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            showLoadingDialog("正在加载");
            // Account and list requests run together, so whichever callback arrives first hides
            // the loading dialog.
            presenter.loadMyAccount();
            // Tab 0 sets type 2 and page 1, so the list result arrives through the refresh
            // callbacks.
            onAssetTabClick(0);
        }
    }

    @Override
    public void setPresenter(AssetContract.AssetPresenter presenter) {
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
    public void onMyAccountSuccess(MyAccount account) {
        hideLoadingDialog();
        // A null account leaves the header at its defaults.
        if (account != null) {
            tv_balance_aicao.setText(account.getAiCaoStr());
            tv_total_amount.setText(String.format(ResourceUtils.getString(R.string.string_distribution_total_amount), account.getDistributionAmountStr()));
            ll_balance.setAiMiaoBalance(account.getAiMiaoStr());
            ll_balance.setAiCouponBalance(account.getAiCouponStr());
            // Broadcasts the loaded account to other EventBus subscribers.
            EventBus.getDefault().post(new AccountHolder(account));
        }
    }

    @Override
    public void onMyAccountError(int errorCode, String msg) {
        hideLoadingDialog();
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onMyAssetListRefreshSuccess(ResultList<MyAssetDetail> resultList) {
        hideLoadingDialog();
        if (resultList != null) {
            mMyAssetList.clear();
            List<MyAssetDetail> rList = resultList.getList();
            if (rList != null && rList.size() > 0) {
                mMyAssetList.addAll(rList);
            } else {
                // An empty first page still adds one MyAssetDetail(true) item, so the list is
                // never shown with zero entries.
                mMyAssetList.add(new MyAssetDetail(true));
            }
            refreshSuccess(mMyAssetList);
        } else {
            // A null result skips clearing, so mMyAssetList keeps its previous items.
            refreshSuccess(null);
        }
    }

    @Override
    public void onMyAssetListRefreshError(int errorCode, String msg) {
        hideLoadingDialog();
        // mMyAssetList is created at declaration, so only the empty check matters. With no data
        // yet, the error still shows the single MyAssetDetail(true) item through refreshSuccess;
        // otherwise the old rows stay and refreshError runs.
        if (mMyAssetList == null || mMyAssetList.size() == 0) {
            mMyAssetList.clear();
            mMyAssetList.add(new MyAssetDetail(true));
            refreshSuccess(mMyAssetList);
        } else {
            refreshError(false, errorCode, msg);
        }
        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onMyAssetListLoadMoreSuccess(ResultList<MyAssetDetail> resultList) {
        if (mMyAssetList != null) {

            List<MyAssetDetail> rList = resultList.getList();
            if (rList != null) {
                mMyAssetList.addAll(rList);
                // loadMoreSuccess receives the number of appended items, or 0 when the page's list
                // is null.
                loadMoreSuccess(rList.size());
            } else {
                loadMoreSuccess(0);
            }

        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onMyAssetListLoadMoreError(int errorCode, String msg) {
        loadMoreError();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onAssetTabClick(int tagId) {
        // Resetting to page 1 makes the presenter answer through the refresh callbacks. For
        // example, tagId 1 loads page 1 of type 1.
        mPage = 1;
        if (presenter != null) {
            showLoadingDialog("正在加载");
            if (tagId == 0) {
                mCurrentType = 2;
                presenter.loadAssets(mPage, 10, 2);
            } else if (tagId == 1) {
                mCurrentType = 1;
                presenter.loadAssets(mPage, 10, 1);
            } else {
                mCurrentType = 3;
                presenter.loadAssets(mPage, 10, 3);
            }
        }
    }
}
