/*
 * Lists the goods or stores the user follows, chosen by the tabTypeId argument, and lets the user
 * open or unfollow an entry. It creates a FollowPresenter in onCreate, which registers itself
 * through setPresenter. initData then asks the presenter for page mPage with 10 items, and the
 * presenter answers through the refresh or the load-more callbacks depending on whether the page
 * was 1. mFollowList is the one list shared with the adapter: the callbacks replace, append to or
 * remove from it and then report to the base list fragment. Unfollowing shows a confirm dialog and
 * sends the item's goods or store id; on success the item is removed by the index echoed back.
 */
package com.sytalor.zazx.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MyFollowAdapter;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述： 商家或商品的关注</p>
 */

public class MyFollowFragment extends LanLoadBaseListFragment implements FollowContract.View2{
    /**
     * Created once in the constructor and handed to the adapter, so it must be changed in place
     * and never replaced.
     */
    private List<Follow> mFollowList;
    private FollowContract.Presenter presenter;
    /**
     * Assigned only in getBaseAdapter; until then it is 0, the goods tab.
     */
    private int tabTypeId; //tab的类型
    /**
     * Created on the first delete tap and reused after that.
     */
    private CommonDialog mDeleteDialog;

    public MyFollowFragment() {
        mFollowList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor connects itself through setPresenter, so the result need not be kept
        // here.
        new FollowPresenter(this);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        tabTypeId = getArguments().getInt("tabTypeId", 0);
        return new MyFollowAdapter(mActivity, mFollowList, tabTypeId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
    }

    @Override
    public void setPresenter(FollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // List results from the presenter are dropped while this returns false, for example after
        // the fragment is detached.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Subtracts one to turn the adapter position into an index into mFollowList; a
                    // position outside the list throws, and the outer catch only logs the stack
                    // trace.
                    Follow follow = mFollowList.get(position - 1);
                    if (tabTypeId == 0) {
                        Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
                        intent.putExtra("title", follow.getgName());
                        // gId is a String, so Integer.valueOf throws NumberFormatException for a
                        // non-numeric id; the outer catch absorbs it and the tap does nothing.
                        intent.putExtra("goodsId", Integer.valueOf(follow.getgId()));
                        startActivity(intent);
                    } else {
                        try {
                            Intent intent = new Intent(mActivity, OnLineBusinessActivity.class);
                            intent.putExtra("storeId", Integer.valueOf(follow.getsId()));
                            startActivity(intent);
                        } catch (Throwable thr) {
                            thr.printStackTrace();
                        }
                    }
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        });
        mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, final int position) {
                if (view.getId() == R.id.iv_delete) {
                    if (mDeleteDialog == null) {
                        mDeleteDialog = new CommonDialog(mActivity);
                        mDeleteDialog.setContentText("确定取消关注？");
                    }
                    mDeleteDialog.show();
                    // The listener is replaced on every tap, so the confirm button acts on the row
                    // just tapped and not on a position captured by an earlier tap.
                    mDeleteDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View view) {}
                        @Override
                        public void onRightClick(View view) {
                            try {
                                Follow follow = mFollowList.get(position - 1);
                                String targetId = "";
                                // Tab 0 unfollows by goods id; any other tab unfollows by store
                                // id.
                                if (tabTypeId == 0) {
                                    targetId = follow.getgId();
                                } else {
                                    targetId = follow.getsId();
                                }
                                if (presenter != null) {
                                    showLoadingDialog("正在删除");
                                    // position - 1 is passed along and comes back in
                                    // onUnFollowSuccess as the index to remove.
                                    presenter.unFollow(tabTypeId, targetId, position - 1);
                                }
                            } catch (Throwable thr) {
                                thr.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            // Page size is fixed at 10; mPage comes from the base class, and the presenter treats
            // page 1 as a refresh.
            presenter.loadFollowList(tabTypeId, mPage, 10);
        }
    }

    //关注列表刷新成功 params:列表
    @Override
    public void onMyFollowListRefreshSuccess(ResultList<Follow> data) {
        hideLoadingDialog();
        if (data != null) {
            // A refresh replaces the list contents; a null list in the response leaves it empty.
            mFollowList.clear();
            List<Follow> dataList = data.getList();
            if (dataList != null) {
                mFollowList.addAll(dataList);
            }
            refreshSuccess(mFollowList);
        } else {
            // A null result is reported as null rather than as the list, and the old items stay in
            // mFollowList.
            refreshSuccess(null);
        }
        setEmptyViewTip();
    }

    //关注列表刷新失败 params:失败状态码 失败信息
    @Override
    public void onMyFollowListRefreshError(int code, String message) {
        hideLoadingDialog();
        // The first argument is true when no item has been loaded yet and false when earlier
        // results are still shown.
        if ((mFollowList == null || mFollowList.size() == 0)) {
            refreshError(true, code, message);
        } else {
            refreshError(false, code, message);
        }
        ToastHelper.showCenterToast(message);
        showOtherLoginDialog(code);
        setEmptyViewTip();
    }

    //关注列表加载更多成功 params:列表
    @Override
    public void onMyFollowListLoadMoreSuccess(ResultList<Follow> data) {
        hideLoadingDialog();
        if (data != null) {
            List<Follow> dataList = data.getList();
            if (dataList != null) {
                mFollowList.addAll(dataList);
                // Reports how many items arrived; 0 is sent when the response or its list is null.
                loadMoreSuccess(dataList.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
        setEmptyViewTip();
    }

    //关注列表加载更多失败 params:失败状态码 失败信息
    @Override
    public void onMyFollowListLoadMoreError(int code, String message) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(code);
        setEmptyViewTip();
    }

    @Override
    public void onUnFollowSuccess(int position) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("取消关注成功");
        if (mFollowList != null) {
            // Removes by index, not by id, then calls refreshSuccess with the shorter list.
            mFollowList.remove(position);
            refreshSuccess(mFollowList);
        }
        setEmptyViewTip();
    }

    @Override
    public void onUnFollowError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }

    /**
     * 设置EmptyView的提示语
     */
    private void setEmptyViewTip() {
        // Runs after every callback but changes the tip texts only when the list is empty, leaving
        // them untouched otherwise.
        if (null == mFollowList || mFollowList.size() == 0) {
            if (null != mMultiStateView) {
                if (tabTypeId == 0) {
                    mMultiStateView.setEmptyViewTipTxt("您还没有收藏商品");
                    mMultiStateView.setEmptyViewTipBottomTxt("去挑选喜欢的商品吧~~");
                    mMultiStateView.setEmptyViewGoOutTxtVisibility(View.GONE);
                } else {
                    mMultiStateView.setEmptyViewTipTxt("您还没有收藏店铺");
                    mMultiStateView.setEmptyViewTipBottomTxt("现在去逛逛吧~~");
                    mMultiStateView.setEmptyViewGoOutTxtVisibility(View.GONE);
                }
            }
        }
    }
}
