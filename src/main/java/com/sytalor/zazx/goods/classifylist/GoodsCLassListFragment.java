/*
 * Shows one page of goods for a store and category, and opens the detail screen for a tapped item.
 * onCreate builds the presenter, which registers itself back through setPresenter. initData reads
 * the arguments and makes the first request. The presenter reports page 1 as a refresh, which
 * replaces mGoodsList, and later pages as load-more, which appends to it. Every callback hides the
 * loading dialog and refreshes the empty-state tip.
 */
package com.sytalor.zazx.goods.classifylist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.GoodsClassListAdapter;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class GoodsCLassListFragment extends LanLoadBaseListFragment implements GoodsClassListContract.View2 {

    private GoodsClassListContract.Presenter presenter;
    private String storeId, categoryId, name, orderBy;
    private List<Goods> mGoodsList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is stored only through its setPresenter callback. Until that happens,
        // requestData sends nothing.
        new GoodsClassListPresenter(this);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new GoodsClassListAdapter(mActivity, mGoodsList);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        // Scroll-triggered loading of further pages is switched off for this list.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                try {
                    // The adapter position is shifted down by one before indexing mGoodsList, so
                    // position 1 opens the first goods. Any exception, including an index out of
                    // range, is caught and only printed.
                    Goods goods = mGoodsList.get(position - 1);
                    Intent goodsDetailIntent = new Intent(mActivity, GoodsDetailActivity.class);
                    goodsDetailIntent.putExtra("title", goods.getName());
                    goodsDetailIntent.putExtra("goodsId", goods.getId());
                    GoodsCLassListFragment.this.startActivity(goodsDetailIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPresenter(GoodsClassListContract.Presenter presenter) {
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
        Bundle bd = getArguments();
        if (bd != null) {
            storeId = bd.getString("storeId");
            categoryId = bd.getString("categoryId");
            name = bd.getString("name");
        }

        // orderBy has not been set yet at this point, so the first load is sent with a null sort
        // key.
        requestData(orderBy);
    }

    /**
     * Called by the activity on a tab change. It stores the key so later page requests reuse it,
     * and sets mPage to 1 so the presenter reports the response as a refresh.
     */
    public void requestData(String orderBy) {
        this.orderBy = orderBy;
        showLoadingDialog("正在加载");
        mPage = 1;
        requestData();
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            // The page size is fixed at 10. The value of mPage decides which callback pair the
            // presenter reports to.
            presenter.loadGoodsList(storeId, categoryId, name, orderBy, mPage, 10);
        }
    }

    @Override
    public void onGoodsClassListRefreshSuccess(ResultList<Goods> list) {
        hideLoadingDialog();
        if (list != null) {
            // A refresh replaces the list. If the response has no inner list, the list ends up
            // empty but the refresh still counts as a success.
            mGoodsList.clear();

            List<Goods> lis = list.getList();
            if (lis != null) {
                mGoodsList.addAll(lis);
            }
            refreshSuccess(mGoodsList);

        } else {
            refreshSuccess(null);
        }
        setEmptyViewTip();
    }

    @Override
    public void onGoodsClassListRefreshError(int code, String msg) {
        hideLoadingDialog();
        // Passes true only when no goods are shown yet, so goods already on screen stay in place
        // after a failed refresh. The message is toasted in both cases.
        if (mGoodsList == null || mGoodsList.size() == 0) {
            refreshError(true, code, msg);
        } else {
            refreshError(false, code, msg);
        }
        ToastHelper.showCenterToast(msg);
        setEmptyViewTip();
    }

    @Override
    public void onGoodsClassListLoadMoreSuccess(ResultList<Goods> list) {
        hideLoadingDialog();
        if (list != null) {
            List<Goods> lis = list.getList();
            if (lis != null) {
                // The new page is appended, and its size is reported to the base class. A missing
                // page reports 0 items.
                mGoodsList.addAll(lis);
                loadMoreSuccess(lis.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
        setEmptyViewTip();
    }

    @Override
    public void onGoodsClassListLoadMoreError(int code, String msg) {
        hideLoadingDialog();
        loadMoreError();
        setEmptyViewTip();
    }

    private void setEmptyViewTip() {
        // Sets the tip only when the list is empty and the state view exists. It runs after every
        // callback, so the tip always matches the final list.
        if ((mGoodsList == null || mGoodsList.size() == 0) && mMultiStateView != null) {
            mMultiStateView.setEmptyViewTipTxt("该分类下暂无任何商品");
        }
    }
}
