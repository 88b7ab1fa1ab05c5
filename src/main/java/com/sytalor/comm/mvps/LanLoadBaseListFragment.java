/*
 * Base fragment that wires an XRecyclerView list to a multi-state empty view and to page-based
 * loading. Subclasses supply the adapter and requestData. Pull-to-refresh, the state view's retry
 * and refreshSearch reset mPage to 1 and call requestData. Load-more calls requestData with the
 * current mPage. The subclass then reports back through refreshSuccess, refreshError,
 * loadMoreSuccess or loadMoreError, which settle the list's loading state and advance mPage.
 * Listeners are attached only for the views that initViewFinish managed to find.
 */
package com.sytalor.comm.mvps;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytalor.comm.R;
import com.sytalor.comm.utils.ViewStateUtils;
import com.sytalor.comm.views.CustomLoadingMoreFooter;
import com.sytalor.comm.views.MultiStateView;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.List;

/**
 * Description:xrecyclerview  封装
 */

public abstract class LanLoadBaseListFragment extends LanLoadBaseFragment {

    protected MultiItemTypeAdapter mBaseAdapter;
    private CustomLoadingMoreFooter mCustomLoadingMoreFooter;
    protected MultiStateView mMultiStateView;
    protected XRecyclerView mRecyclerView;
    /**
     * Page size; loadMoreSuccess treats any page shorter than this as the last one.
     */
    protected final int mRows = 10;
    /**
     * One-based page to request next; reset to 1 on every refresh and advanced only after a
     * successful refresh or a full load-more page.
     */
    protected int mPage = 1;
    /**
     * Search text kept across retries and load-more; refreshSearch sets it, while pull-to-refresh
     * clears it to empty.
     */
    protected String mSearchMobile = "";


    public void refreshSearch(String searchStr) {
        mSearchMobile = searchStr;
        showLoadingDialog("正在搜索");
        refreshData();
    }

    public void refreshData() {
        mPage = 1;
        requestData();
    }

    /**
     * Leaves mPage alone and relies on the success handlers having already advanced it.
     */
    private void loadMoreData() {
        requestData();
    }

    @Override
    protected void initViewFinish(View view) {
        // Any failure here is printed and swallowed, which can leave later fields null;
        // setListener, scrollToTop and setLoadingMoreBackgroundColor check for that.
        try {
            mMultiStateView = view.findViewById(R.id.multi_state_view);
            mRecyclerView = view.findViewById(R.id.recycleView);
            mRecyclerView.setLayoutManager(getLayoutManager());
            mBaseAdapter = getBaseAdapter();
            mRecyclerView.setAdapter(mBaseAdapter);
            mRecyclerView.setPullRefreshEnabled(isRefreshEnable());
            mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
            mCustomLoadingMoreFooter = new CustomLoadingMoreFooter(mActivity);
            mRecyclerView.setFootView(mCustomLoadingMoreFooter);
            mRecyclerView.setRefreshProgressStyle(22);//设置刷新样式
            mRecyclerView.setLoadingMoreProgressStyle(22);//加载更多样式
            mRecyclerView.setArrowImageView(R.drawable.icon_down_grey);//刷新箭头
            // The state view doubles as the list's empty view, so it shows whenever the adapter
            // holds no items.
            mRecyclerView.setEmptyView(mMultiStateView);
            mRecyclerView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setListener() {
        if (mRecyclerView != null) {
            mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    mSearchMobile = "";
                    refreshData();
                }

                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });
        }
        if (mMultiStateView != null) {
            mMultiStateView.setOnResetLoadingListener(new MultiStateView.ResetLoadingListener() {
                @Override
                public void onResetLoading(View vId) {
                    refreshData();
                }
            });
        }
    }


    /**
     * For example, a successful first page moves mPage from 1 to 2, so the next load-more asks for
     * page 2.
     */
    public void refreshSuccess(List result) {
        ViewStateUtils.showEmptyIfNoData(result, mMultiStateView);
        mRecyclerView.refreshComplete();
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
        mBaseAdapter.notifyDataSetChanged();
        mPage++;
    }

    /**
     * mPage is not changed, so a retry requests the same page again; r is passed on to choose the
     * state shown.
     */
    public void refreshError(boolean r, int code, String s) {
        mRecyclerView.reset();
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
        ViewStateUtils.showLoadingState(r, mMultiStateView);
    }

    public void loadMoreSuccess(int size) {
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
        // With mRows 10, a page of 7 marks the list as having no more and keeps mPage; a page of
        // 10 completes loading and moves mPage from 2 to 3.
        if (size < mRows) {
            mRecyclerView.setNoMore(true);
        } else {
            mRecyclerView.loadMoreComplete();
            mPage++;
        }
        mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * mPage stays put, so the next load-more retries the same page.
     */
    public void loadMoreError() {
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
        mRecyclerView.loadMoreComplete();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * The value is applied as a background resource id, not as a raw colour.
     */
    protected void setLoadingMoreBackgroundColor(int color) {
        if (mCustomLoadingMoreFooter != null) {
            mCustomLoadingMoreFooter.setBackgroundResource(color);
        }
    }

    protected abstract MultiItemTypeAdapter getBaseAdapter();

    protected abstract void requestData();

}
