/*
 * Shows a help-center list filled by a HelpCenterPresenter that it creates in onCreate and
 * receives back through setPresenter. initData shows a loading dialog and requests the current
 * page; refresh results replace mHelpCenterList, load-more results append to it, and both are
 * handed to the base list fragment's refresh or load-more methods. Tapping an item opens
 * WebViewActivity with a relative help-detail path built from that item's id. Load-more is turned
 * off once the views are built.
 */
package com.sytalor.zazx.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.HelpCenterAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterFragment extends LanLoadBaseListFragment implements HelpContract.View2 {

    private HelpContract.Presenter presenter;
    /**
     * True until the first success of either kind, which then sets the empty-view tip once.
     */
    private boolean isFirst = true;
    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    private List<HelpCenter> mHelpCenterList = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter, which stores it in the presenter field.
        new HelpCenterPresenter(this);
	}

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new HelpCenterAdapter(mActivity, mHelpCenterList);
    }

    @Override
    protected void initViewFinish(View root) {
        super.initViewFinish(root);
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
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    // The click position is reduced by one before indexing, so position 1 opens
                    // the first entry; an out-of-range index is caught below and only printed.
                    intent.putExtra("url", String.valueOf("users/helpdetail?id=" +mHelpCenterList.get(position - 1).getId()));
                    startActivity(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            // Requests the base class's current page with 10 entries; nothing is requested while
            // presenter is still null.
            presenter.loadHelpCenters(mPage, 10);
        }
    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    public void setPresenter(HelpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Once the fragment is no longer added, the presenter's isValid fails and its callbacks
        // stop reaching this view.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onHelpCenterListRefreshSuccess(ResultList<HelpCenter> helpCenterResultList) {
        hideLoadingDialog();
        if (helpCenterResultList != null) {
            // Cleared only when a response arrived; a null response keeps the old entries and
            // reports null to refreshSuccess.
            mHelpCenterList.clear();
            List<HelpCenter> helpCenters = helpCenterResultList.getList();
            if (helpCenters != null) {
                mHelpCenterList.addAll(helpCenters);
            }
            refreshSuccess(mHelpCenterList);
        } else {
            refreshSuccess(null);
        }
        if (isFirst) {
            mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_help_center_not_data_tip));
            isFirst = false;
        }
    }

    @Override
    public void onHelpCenterListRefreshError(int errorCode, String msg) {
        hideLoadingDialog();
        // Passes true only when nothing is listed yet; the toast shows the message in both cases.
        if (mHelpCenterList != null && mHelpCenterList.size() != 0) {
            refreshError(false, errorCode, msg);
        } else {
            refreshError(true, errorCode, msg);
        }
        ToastHelper.showCenterToast(msg);
    }

    @Override
    public void onHelpCenterListLoadMoreSuccess(ResultList<HelpCenter> helpCenterResultList) {
        hideLoadingDialog();
        // A null response or null list reports zero new entries.
        if (helpCenterResultList != null) {
            List<HelpCenter> helpCenters = helpCenterResultList.getList();
            if (helpCenters != null) {
                mHelpCenterList.addAll(helpCenters);
                loadMoreSuccess(helpCenters.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
        if (isFirst) {
            mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_help_center_not_data_tip));
            isFirst = false;
        }
    }

    @Override
    public void onHelpCenterListLoadMoreError(int errorCode, String msg) {
        hideLoadingDialog();
        // The error code and message are not shown here, unlike a refresh error.
        loadMoreError();
    }
}
