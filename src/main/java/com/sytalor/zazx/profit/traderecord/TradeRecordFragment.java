/*
 * Shows the paged list of profit records and opens a record's detail on tap. onCreate builds a
 * TradeRecordPresenter, which hands itself back through setPresenter. initData then shows a
 * loading dialog and calls requestData, which asks the presenter for page mPage with 10 rows. The
 * presenter answers through one of four callbacks: the refresh ones for page 1 and the load-more
 * ones for any other page. These update mTradeRecordList, the same list instance the adapter was
 * built on.
 */
package com.sytalor.zazx.profit.traderecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.TradeRecordAdapter;
import com.sytalor.zazx.profit.apply.ApplyProfitSuccessActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 补贴记录
 */
public class TradeRecordFragment extends LanLoadBaseListFragment implements TradeRecordContract.TradeRecordViewContract {
    /**
     * Backing list shared with TradeRecordAdapter; it is only cleared or appended to, never
     * replaced, so the adapter always sees its current contents.
     */
    private List<ApplyProfit> mTradeRecordList;
    private TradeRecordContract.TradeRecordPresenterContract presenter;

    public TradeRecordFragment() {
        mTradeRecordList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TradeRecordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_trade_record;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new TradeRecordAdapter(mActivity, mTradeRecordList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Adapter positions run one ahead of list indexes here, so position 1 maps to
                    // the first record; an out-of-range index is caught below and the click is
                    // dropped.
                    ApplyProfit profit = mTradeRecordList.get(position - 1);
                    if (profit != null) {
                        Intent intent = new Intent(mActivity, ApplyProfitSuccessActivity.class);
                        // The detail screen receives only the record id, under the "detailId" key.
                        intent.putExtra("detailId", profit.getId());
                        startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Scroll-triggered paging is turned off before the first request is made.
        mRecyclerView.setLoadingMoreEnabled(false);
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        // The presenter is null only before onCreate has run; without it the request is skipped
        // silently.
        if (presenter != null) {
            presenter.loadRecords(mPage, 10);
        }
    }

    @Override
    public void setPresenter(TradeRecordContract.TradeRecordPresenterContract presenter) {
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
    public void onGetApplyProfitRecodeListRefreshSuccess(ResultList<ApplyProfit> list) {
        hideLoadingDialog();
        // A refresh replaces the whole list: old rows are cleared first, and a null inner list
        // leaves it empty but still reports success.
        if (list != null) {
            mTradeRecordList.clear();
            List<ApplyProfit> profitList = list.getList();
            if (profitList != null) {
                mTradeRecordList.addAll(profitList);
            }
            refreshSuccess(mTradeRecordList);
        } else {
            refreshSuccess(null);
        }
    }

    @Override
    public void onGetApplyProfitRecodeListRefreshError(int resultCode, String msg) {
        hideLoadingDialog();
        // true is passed only when no rows are held, e.g. a failure on the very first load; with
        // rows already loaded, false is passed instead.
        if (mTradeRecordList == null || mTradeRecordList.size() == 0) {
            refreshError(true, resultCode, msg);
        } else {
            refreshError(false, resultCode, msg);
        }
        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(resultCode);
    }

    @Override
    public void onGetApplyProfitRecodeListLoadMoreSuccess(ResultList<ApplyProfit> list) {
        hideLoadingDialog();
        // Appends the new page and reports its size, e.g. 10 records returned gives
        // loadMoreSuccess(10); a null result or a null inner list reports 0.
        if (list != null) {
            List<ApplyProfit> profitList = list.getList();
            if (profitList != null) {
                mTradeRecordList.addAll(profitList);
                int size = profitList.size();
                loadMoreSuccess(size);
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onGetApplyProfitRecodeListLoadMoreError(int resultCode, String msg) {
        // Unlike the refresh error, no toast is shown here.
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(resultCode);
    }
}
