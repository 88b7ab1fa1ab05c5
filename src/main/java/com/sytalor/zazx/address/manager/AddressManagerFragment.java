/*
 * Lists the user's saved addresses and lets each be set as default, edited or deleted. Each
 * network request goes through the presenter and answers through the AddressListView callbacks
 * here. mAddressList is the one list shared with the adapter: success callbacks clear, refill or
 * shrink it in place and then refresh the view. When opened with fromSettlement, tapping a row
 * returns that address to the calling activity as its result. Any Reserved event posted on the
 * EventBus triggers a fresh load.
 */
package com.sytalor.zazx.address.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.model.Reserved;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AddressManagerAdapter;
import com.sytalor.zazx.address.AddressContract;
import com.sytalor.zazx.address.AddressPresenterImpl;
import com.sytalor.zazx.address.edit.AddressEditActivity;
import com.sytalor.zazx.dialog.DeleteAddressDialog;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerFragment extends LanLoadBaseListFragment implements AddressContract.AddressListView, DeleteAddressDialog.DeleteAddressListener {

    /**
     * Created in the constructor and handed to the adapter in getBaseAdapter, so it must be
     * changed in place, not replaced, for the adapter to see updates.
     */
    private List<Address> mAddressList;
    /**
     * Set only through setPresenter; every request is skipped while it is null.
     */
    private AddressContract.AddressContractPresenter presenter;

    private DeleteAddressDialog mDeleteDialog;
    /**
     * Row picked for deletion, saved when the dialog opens and read again on confirm and on
     * success; it names the same entry only while mAddressList keeps its order between those
     * calls.
     */
    private int mDeleteIndex;

    private boolean mFromSettlement;

    public AddressManagerFragment() {
        super();
        mAddressList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not stored here; the presenter field is filled only through
        // setPresenter.
        new AddressPresenterImpl(this);
        registerEventBus();
    }

    @Override
    protected void initViewFinish(View rootView) {
        super.initViewFinish(rootView);
        // Each load replaces the whole list, so loading more is turned off.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new AddressManagerAdapter(mActivity, mAddressList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Needs the arguments Bundle that AddressManagerActivity supplies; when the flag is false
        // no row click listener is set.
        mFromSettlement = getArguments().getBoolean("fromSettlement",false);
        if(mFromSettlement) {
            mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Listener positions run one ahead of indexes in mAddressList, e.g. position 1
                    // is index 0; an index out of range throws and is caught below.
                    position -= 1;
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("address", mAddressList.get(position));
                        // The caller reads the chosen address from the "address" extra.
                        mActivity.setResult(Activity.RESULT_OK,intent);
                        mActivity.finish();
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }
        mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
                position -= 1;
                try{
                    Address address = mAddressList.get(position);
                    if(view.getId() == R.id.iv_select) {
                        // Tapping the select icon of the current default does nothing.
                        if (address != null && address.isDefault()) {
                            return;
                        }
                        if (presenter != null) {
                            showLoadingDialog("正在设置");
                            // The whole list and the index go to the presenter;
                            // onResetAddressSuccess then only redraws, so it shows whatever
                            // default flags mAddressList's entries hold at that point.
                            presenter.setDefaultAddress(mAddressList,position);
                        }
                    }else if(view.getId() == R.id.tv_edit){
                        Intent intent = new Intent(mActivity,AddressEditActivity.class);
                        intent.putExtra("address",address);
                        startActivity(intent);
                    }else if(view.getId() == R.id.tv_delete){
                        // The dialog is built once and reused; this fragment is its listener, so
                        // confirming calls onDeleteSubmit.
                        if(mDeleteDialog == null){
                            mDeleteDialog = new DeleteAddressDialog(mActivity);
                            mDeleteDialog.setOnDeleteAddressListener(AddressManagerFragment.this);
                            mDeleteDialog.enableCancel();
                        }
                        mDeleteIndex = position;
                        mDeleteDialog.show();

                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Also marks the fragment as visible to the user each time the layout id is requested.
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initData() {
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if(presenter != null) {
            presenter.loadAddressList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressAddEvent(Reserved reserved){
        requestData();
    }

    @Override
    public void setPresenter(AddressContract.AddressContractPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onGetAddressListSuccess(List<Address> addresses) {
        hideLoadingDialog();
        // The list is emptied even when addresses is null, so a null reply shows as an empty list.
        mAddressList.clear();
        if(addresses != null){
            mAddressList.addAll(addresses);
        }
        refreshSuccess(mAddressList);
        mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_address_list_not_data_tip));
    }

    @Override
    public void onGetAddressListError(int code, String msg) {
        hideLoadingDialog();
        // The first argument tells refreshError whether nothing is on screen yet.
        refreshError(mAddressList == null || mAddressList.size() == 0,code,msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onResetAddressSuccess() {
        hideLoadingDialog();
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetAddressError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onDeleteSubmit() {
        if (presenter != null) {
            showLoadingDialog("正在删除");
            // Uses the index stored when the dialog opened.
            Address address = mAddressList.get(mDeleteIndex);
            if (address != null) {
                presenter.deleteAddress(address.getId());
            }
        }
    }

    @Override
    public void onDeleteAddressSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("删除成功");
        // Removes the entry locally by the saved index instead of reloading.
        mAddressList.remove(mDeleteIndex);
        refreshSuccess(mAddressList);
        mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_address_list_not_data_tip));
    }

    @Override
    public void onDeleteAddressError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }


}
