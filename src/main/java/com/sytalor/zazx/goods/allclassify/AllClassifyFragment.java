/*
 * Shows every mall category in a two-column grid and opens the goods list for a tapped category.
 * The presenter is created in onCreate and registers itself. initData, which is also reached
 * through requestData, shows a loading dialog and asks the presenter for categories. The result
 * replaces the contents of mMallTypeList, the list the adapter was built with, and is then passed
 * to the base list's refreshSuccess or refreshError.
 */
package com.sytalor.zazx.goods.allclassify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AllClassifyAdapter;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类 Fragment
 */

public class AllClassifyFragment extends LanLoadBaseListFragment implements AllClassifyContract.View2 {

    private AllClassifyContract.Presenter presenter;
    private List<MallType> mMallTypeList = new ArrayList<>(); // 分类

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AllClassifyPresenter(this);
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        // Pull-to-refresh and load-more are both turned off, so loading comes only from initData.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    protected void requestData() {
        initData();
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new AllClassifyAdapter(mActivity, mMallTypeList);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            // Without a presenter nothing is requested and no dialog is shown.
            showLoadingDialog("正在加载");
            presenter.requestAllClassify();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 全部分类 item 点击事件
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // 列表带有头部，position 需减 1
                    MallType mallType = mMallTypeList.get(position - 1);
                    Intent intent = new Intent(mActivity, GoodsCLassListActivity.class);
                    // The id is passed as a String extra named categoryId, and the category name
                    // is passed as the title.
                    intent.putExtra("categoryId", String.valueOf(mallType.getId()));
                    intent.putExtra("title", mallType.getName());
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPresenter(AllClassifyContract.Presenter presenter) {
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
    public void onAllGoodsClassifyListSuccess(List<MallType> mallTypeList) {
        hideLoadingDialog();
        // Clearing first means a null result leaves an empty list instead of the previous
        // categories.
        mMallTypeList.clear();
        if (mallTypeList != null) {
            mMallTypeList.addAll(mallTypeList);
        }
        refreshSuccess(mMallTypeList);
    }

    @Override
    public void onAllGoodsClassifyListError(int code, String msg) {
        hideLoadingDialog();
        // The first argument tells refreshError whether the list currently holds no categories.
        refreshError(mMallTypeList == null || mMallTypeList.size() == 0, code, msg);
    }
}
