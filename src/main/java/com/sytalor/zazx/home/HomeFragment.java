/*
 * Shows the home list of partner kinds and, on a tap, opens the matching center tab when the user
 * already belongs to that kind or the matching application screen when not. The presenter stays
 * null, and requestData sends nothing, until setPresenter is called; onCreate builds an
 * AiJiaPresenter with this fragment for that. requestData asks for page mPage with a size of 10.
 * Results land in mAiJiaParentList, the list handed to HomeAdapter, so refresh clears and refills
 * it while load-more appends and reports the count. Each result path ends by setting the
 * empty-view tip.
 */
package com.sytalor.zazx.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.beans.AiJia;
import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.HomeAdapter;
import com.sytalor.zazx.home.partner.ApplyOperateActivity;
import com.sytalor.zazx.home.partner.ApplyPartnerActivity;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zazx.home.store.ApplyOnlineStoreActivity;
import com.sytalor.zazx.home.store.ApplyUnderLineStoreActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LanLoadBaseListFragment implements HomeContract.AiJiaListView {
    /**
     * Handed to HomeAdapter in getBaseAdapter; the result callbacks change it in place and never
     * replace it.
     */
    private List<AiJiaParent> mAiJiaParentList = new ArrayList<>();
    private HomeContract.HomePresenter presenter;

    @BindView(R.id.titleView)
    CommTitleView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; the fragment gets it back only through setPresenter.
        new AiJiaPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_home;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new HomeAdapter(mActivity, mAiJiaParentList);
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        titleView.setBackHidden(true);
        titleView.setTitle("艾家");
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // position is one ahead of the index in mAiJiaParentList, hence the minus one;
                    // a tap that lands outside the list throws, is caught and only logged.
                    toActivityByType(mAiJiaParentList.get(position - 1));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转到指定的Activity
     */
    private void toActivityByType(AiJiaParent aiJiaParent) {
        if (aiJiaParent != null) {
            final AiJia mAiJia = aiJiaParent.getAiJia();
            if (mAiJia != null) {
                if (aiJiaParent.isAiJia()) { //已成为艾家，跳转到中心
                    // Types 1, 2 and 3 open the center with index 0, 1 and 2, so index is type
                    // minus one; type 0 and any other value open nothing here.
                    switch (mAiJia.getType()) {
                        case 1:
                            Intent intent1 = new Intent(mActivity, PartnerCenterActivity.class);
                            intent1.putExtra("index", 0);
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(mActivity, PartnerCenterActivity.class);
                            intent2.putExtra("index", 1);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(mActivity, PartnerCenterActivity.class);
                            intent3.putExtra("index", 2);
                            startActivity(intent3);
                            break;
                    }
                } else { //未成为哦艾家，跳转到申请
                    // Type 0 can be applied for but has no center tab above; any type outside 0 to
                    // 3 does nothing.
                    switch (mAiJia.getType()) {
                        case 0:
                            startActivity(new Intent(mActivity, ApplyOperateActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(mActivity, ApplyPartnerActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(mActivity, ApplyOnlineStoreActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(mActivity, ApplyUnderLineStoreActivity.class));
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is closed by whichever of the four result callbacks arrives.
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    public void requestData() {
        if (presenter != null) {
            presenter.loadAiJiaList(mPage, 10);
        }
    }

    /**
     * 刷新艾家列表
     */
    public void resetAiJiaList() {
        mPage = 1;
        requestData();
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active while the fragment is attached, as isAdded reports; presenters can check this
        // before calling back.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onAiJiaListRefreshSuccess(ResultList<AiJiaParent> mAiJiaResult) {
        hideLoadingDialog();
        // Both branches clear the list first, so after any successful refresh no old rows stay; a
        // null result is shown as an empty refresh.
        if (mAiJiaResult != null) {
            mAiJiaParentList.clear();
            final List<AiJiaParent> mList = mAiJiaResult.getList();
            if (mList != null) {
                mAiJiaParentList.addAll(mList);
            }
            refreshSuccess(mAiJiaParentList);
        } else {
            mAiJiaParentList.clear();
            refreshSuccess(null);
        }
        setEmptyViewTip();
    }

    @Override
    public void onAiJiaListRefreshError(int code, String message) {
        hideLoadingDialog();
        // The flag tells refreshError whether the list is empty, that is whether any rows are on
        // screen when the refresh fails.
        if (mAiJiaParentList == null || mAiJiaParentList.size() == 0) {
            refreshError(true, code, message);
        } else {
            refreshError(false, code, message);
        }
        ToastHelper.showCenterToast(message);
        showOtherLoginDialog(code);
        setEmptyViewTip();
    }

    @Override
    public void onAiJiaListLoadMoreSuccess(ResultList<AiJiaParent> mAiJiaResult) {
        hideLoadingDialog();
        // loadMoreSuccess gets the number of new rows, 0 when the result or its list is null; for
        // example 10 items appended gives loadMoreSuccess(10).
        if (mAiJiaResult != null) {
            final List<AiJiaParent> mList = mAiJiaResult.getList();
            if (mList != null) {
                mAiJiaParentList.addAll(mList);
                loadMoreSuccess(mList.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
        setEmptyViewTip();
    }

    @Override
    public void onAiJiaListLoadMoreError(int code, String message) {
        hideLoadingDialog();
        // Unlike the refresh error, no toast is shown for a failed load-more.
        loadMoreError();
        showOtherLoginDialog(code);
        setEmptyViewTip();
    }


    private void setEmptyViewTip() {
        // Only changes the tip text, and is skipped when mMultiStateView is null.
        if ((mAiJiaParentList == null || mAiJiaParentList.size() == 0) && mMultiStateView != null) {
            mMultiStateView.setEmptyViewTipTxt("暂无数据");
        }
    }

}
