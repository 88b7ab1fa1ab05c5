/*
 * Shows the list of message categories and opens a category's notice list when one is tapped.
 * onCreate builds a MessagePresenter, which hands itself back through setPresenter. initData then
 * asks the presenter for the categories, and its success or error callback fills
 * mMessageCenterList, the same list the adapter reads. Tapping an item sets a flag, so the next
 * onResume after returning from the notice list reloads the categories once.
 */
package com.sytalor.zazx.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MessageCenterAdapter;
import com.sytalor.zazx.message.notice.NoticeListActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class MessageCenterFragment extends LanLoadBaseListFragment implements MessageContract.MessageCenterView{

    private MessageContract.MessageContractPresenter presenter;
    private List<MessageCenter> mMessageCenterList = new ArrayList<>();
    /**
     * Set when a category is opened and cleared in onResume, so each return from the notice list
     * triggers one reload.
     */
    private volatile boolean isUpdateInfo; // 从消息列表返回后刷新

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter on this fragment, which is how presenter gets its
        // value; requestData does nothing until then.
        new MessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_order_notice;
    }
    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        // The presenter returns all categories in one response with no paging, so the base list's
        // load-more is turned off.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // The adapter holds this same list object, so the callbacks change it in place with clear
        // and addAll rather than replacing it.
        return new MessageCenterAdapter(mActivity, mMessageCenterList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // The click position is one higher than the list index, so position 3 reads
                    // item 2; position 0 gives index -1, which throws and is printed by the catch
                    // below.
                    int p = position -1;
                    MessageCenter messageCenter = mMessageCenterList.get(p);
                    Intent intent = new Intent(mActivity, NoticeListActivity.class);
                    // NoticeListActivity reads these two extras to set its title and to pass the
                    // category id to its fragment.
                    intent.putExtra("categoryId",messageCenter.getCategoryId());
                    intent.putExtra("categoryName",messageCenter.getCategoryName());
                    startActivity(intent);
                    isUpdateInfo =true;
                } catch (Throwable throwable){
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
        if(presenter != null) {
            presenter.loadMessageCenterList();
        }
    }

    @Override
    public void setPresenter(MessageContract.MessageContractPresenter presenter) {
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
    public void onGetMessageCenterListSuccess(List<MessageCenter> messageCenterList) {
        hideLoadingDialog();
        // The list is cleared before the null check, so a null response empties the screen and
        // reports null instead of keeping old categories.
        mMessageCenterList.clear();
        if(messageCenterList != null) {
            mMessageCenterList.addAll(messageCenterList);
            refreshSuccess(mMessageCenterList);
        }else{
            refreshSuccess(null);
        }
        setEmptyViewTip();
    }

    @Override
    public void onGetMessageCenterListError(int code, String msg) {
        hideLoadingDialog();
        // The first argument is true when nothing is cached and false when items are already on
        // screen, so the base class can handle the two cases differently.
        if(mMessageCenterList.isEmpty()) {
            refreshError(true, code, msg);
        }else{
            refreshError(false, code, msg);
        }
        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(code);
        setEmptyViewTip();
    }

    private void setEmptyViewTip() {
        // Only touches the empty view when the list is empty and the multi-state view exists; it
        // runs after both success and error.
        if(mMessageCenterList.isEmpty() && mMultiStateView != null) {
            mMultiStateView.setEmptyViewTipTxt("没有任何消息噢");
            mMultiStateView.setEmptyViewGoOutTxtVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so one return from the notice list produces one
        // reload.
        if(isUpdateInfo){
            isUpdateInfo = false;
            requestData();
        }
    }
}
