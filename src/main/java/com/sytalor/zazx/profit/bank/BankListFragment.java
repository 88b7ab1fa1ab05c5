/*
 * Loads the list of banks a card can be opened at and lets the user pick one. BankPresenterImpl is
 * created in onCreate and hands itself back through setPresenter. initData shows a loading dialog
 * and calls requestData, whose result arrives in onBankListSuccess or onBankListError. A tap puts
 * the chosen Bank in the result Intent under "bank" and finishes the host activity.
 */
package com.sytalor.zazx.profit.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.BankListAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankListFragment extends LanLoadBaseListFragment implements BankContract.BankListView {
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<Bank> mBankList;
    private BankContract.BankPresenter presenter;

    public BankListFragment() {
        mBankList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, so no reference is kept
        // here; requestData does nothing if that assignment has not happened.
        new BankPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View mView) {
        super.initViewFinish(mView);
        // The whole list comes in one call, so loading more at the bottom is turned off.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new BankListAdapter(mActivity, mBankList);
    }

    @Override
    public void setPresenter(BankContract.BankPresenter presenter) {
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
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any exception, such as an index outside the list, is printed and the tap is
                // ignored.
                try {
                    Intent intent = new Intent();
                    // 列表第 0 位是刷新头，数据下标需减一
                    intent.putExtra("bank", mBankList.get(position - 1));
                    mActivity.setResult(Activity.RESULT_OK,intent);
                    mActivity.finish();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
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
            presenter.loadBankList();
        }
    }

    @Override
    public void onBankListSuccess(List<Bank> list) {
        hideLoadingDialog();
        mBankList.clear();
        // A null result is treated as an empty list.
        if (list != null) {
            mBankList.addAll(list);
        }
        refreshSuccess(mBankList);
        // The empty-view tip is only changed when no bank came back.
        if(mBankList.isEmpty()){
            mMultiStateView.setEmptyViewTipTxt("暂无支持绑定银行~");
        }
    }

    @Override
    public void onBankListError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // Passes whether the list is empty at the time of the error, together with the server's
        // code and message.
        refreshError(mBankList == null || mBankList.isEmpty(),code,msg);
    }
}
