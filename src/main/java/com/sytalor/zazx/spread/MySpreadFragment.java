/*
 * Paged list of promoted users for one level, filled through the spread presenter. The level comes
 * from the fragment arguments in initData, and each request asks for ten items of the current
 * page. The presenter sends page 1 results to the refresh callbacks and later pages to the
 * load-more callbacks. After a refresh, the first item's valid-member count is passed to the host
 * when the host is the promotion screen, and an empty list always gets the empty-state text.
 */
package com.sytalor.zazx.spread;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.beans.MySpread;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MySpreadAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * - 推广用户列表
 */
public class MySpreadFragment extends LanLoadBaseListFragment implements SpreadContract.SpreadListView {

    /**
     * The adapter is built on this same list, so the list is changed in place with clear and
     * addAll and is never reassigned.
     */
    private List<MySpread> mMySpreadList = new ArrayList<>();
    private MySpreadAdapter mMySpreadAdapter;
    private SpreadContract.SpreadPresenter presenter;
    /**
     * Promotion level read from the "level" argument; the promotion screen sets it to 1 or 2.
     */
    private int mLevel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor registers the presenter back through setPresenter.
        new SpreadPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mMySpreadAdapter = new MySpreadAdapter(mActivity, mMySpreadList);
        return mMySpreadAdapter;
    }


    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);

        // Load-more is turned off on the list view, although the load-more callbacks below still
        // handle results for later pages.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        // Requires non-null arguments; a bundle without the "level" key reads as 0.
        mLevel = getArguments().getInt("level");
        mMySpreadAdapter.setPosition(mLevel);
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if (this.presenter != null) {
            // mPage comes from the base list fragment; the presenter sends page 1 results to the
            // refresh callbacks and other pages to the load-more callbacks.
            this.presenter.loadRecommendList(mLevel, mPage, 10);
        }
    }

    @Override
    public void setPresenter(SpreadContract.SpreadPresenter presenter) {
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
    public void onGetRecommendUserListRefreshSuccess(ResultList<MySpread> result) {
        hideLoadingDialog();
        // A null result still ends the refresh, passing null instead of a list, and the old items
        // stay in mMySpreadList.
        if (result != null) {
            mMySpreadList.clear();
            List<MySpread> items = result.getList();
            if (items != null) {
                mMySpreadList.addAll(items);
            }
            // A result without a list leaves mMySpreadList empty after the clear above.
            refreshSuccess(mMySpreadList);
        } else {
            refreshSuccess(null);
        }
        setEmptyViewTip();
        setValidMemberCount();
    }

    private void setValidMemberCount() {
        //设置有效会员数
        if (mMySpreadList != null && !mMySpreadList.isEmpty()) {
            // Only the first item is read for the valid count: a first entry reporting "5" shows
            // "有效会员数：5" on the host screen.
            MySpread mySpread = mMySpreadList.get(0);
            if (mySpread == null) {
                return;
            }
            if (mActivity instanceof MySpreadActivity) {
                ((MySpreadActivity) mActivity).showValidMemberCount(mySpread.getValidCounts());
            }
        }
    }

    @Override
    public void onGetRecommendUserListRefreshError(int errorCode, String msg) {
        hideLoadingDialog();
        // Passes true when no items are loaded yet and false when earlier items are still on
        // screen.
        if (mMySpreadList == null || mMySpreadList.size() == 0) {
            refreshError(true, errorCode, msg);
        } else {
            refreshError(false, errorCode, msg);
        }
        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(errorCode);
        setEmptyViewTip();
    }

    @Override
    public void onGetRecommendUserListLoadMoreSuccess(ResultList<MySpread> result) {
        hideLoadingDialog();
        if (result != null) {
            List<MySpread> items = result.getList();
            if (items != null) {
                mMySpreadList.addAll(items);
                // Reports how many items were appended, or 0 when the page came back null or
                // without a list.
                loadMoreSuccess(items.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
        setEmptyViewTip();
    }

    @Override
    public void onGetRecommendUserListLoadMoreError(int errorCode, String msg) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(errorCode);
        setEmptyViewTip();
    }

    /**
     * - 设置空页面消息
     */
    private void setEmptyViewTip() {
        // The tip is set only while the list is empty and the state view exists.
        if ((mMySpreadList == null || mMySpreadList.size() == 0) && mMultiStateView != null) {
            mMultiStateView.setEmptyViewTipTxt("目前还没有推广人，空空如也");
        }
    }
}
