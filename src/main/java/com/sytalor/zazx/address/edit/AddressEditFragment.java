/*
 * Shows an existing address, passed in arguments under "address", and sends the user's edits to
 * the presenter. Name, phone and detail come from the editable fields. Province, city and district
 * come from mAddress, and a region picked in AreaListActivity overwrites them in onActivityResult.
 * Zip code and the default flag are sent unchanged from the passed address. On success it posts a
 * Reserved event and finishes the activity; on failure it shows the message and passes the code to
 * showOtherLoginDialog.
 */
package com.sytalor.zazx.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.model.Reserved;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.address.AddressContract;
import com.sytalor.zazx.address.AddressPresenterImpl;
import com.sytalor.zazx.area.AreaListActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class AddressEditFragment extends LanLoadBaseFragment implements AddressContract.EditAddressView {

    @BindView(R.id.edit_name)
    EditText edit_name;

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.edit_detail)
    EditText edit_detail;

    /**
     * The address being edited. Its id, region, zip code and default flag are what
     * saveEditedAddress sends, and a picked region is written into it.
     */
    private Address mAddress;

    private AddressContract.AddressContractPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor registers itself through setPresenter.
        new AddressPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_address_edit;
    }

    @Override
    protected void initViewFinish(View contentView) {
        // The hosting activity always supplies an arguments bundle, though the entry in it may be
        // null.
        mAddress = (Address) getArguments().getSerializable("address");
        if (mAddress != null) {
            edit_name.setText(mAddress.getName());
            // Puts the cursor after the prefilled name.
            edit_name.setSelection((mAddress.getName().length()));
            edit_phone.setText(mAddress.getMobile());
            edit_detail.setText(mAddress.getAddress());
            tv_select.setText(mAddress.getAddressStr());
            // Marks the region as chosen, so the save check passes without picking again.
            tv_select.setSelected(true);
            tv_select.setText(String.format(ResourceUtils.getString(R.string.string_address), mAddress.getProvince(), mAddress.getCity(), mAddress.getDistrict()));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onEditSaveAddressSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("编辑成功");
        EventBus.getDefault().post(new Reserved());
        mActivity.finish();
    }

    @Override
    public void onEditSaveAddressError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }


    @OnClick({R.id.ll_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                Intent areaIntent = new Intent(mActivity, AreaListActivity.class);
                startActivityForResult(areaIntent, Constants.REQUEST_CODE_2);
                break;
            default:
                break;
        }
    }

    /**
     * Called from the hosting activity's save button. Checks name, phone, region and detail in
     * that order and stops with a toast at the first failure.
     */
    public void onSaveClick() {
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenterToast("请输入收货人姓名");
            return;
        }
        String mobile = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenterToast("请输入收货人手机号");
            return;
        }
        if (!tv_select.isSelected()) {
            ToastUtils.showCenterToast("请选择所在地区");
            return;
        }
        String address = edit_detail.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showCenterToast("请填写详细地址");
            return;
        }
        if (presenter != null) {
            setLoadingDialogNotCanHide();
            showLoadingDialog("正在保存");
            // Only name, phone and detail come from the form; everything else is read from
            // mAddress.
            presenter.saveEditedAddress(mAddress.getId(), name, mobile, mAddress.getProvince(), mAddress.getCity(), mAddress.getDistrict(), address, mAddress.getZipCode(), mAddress.getIsDefault());

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_2 && data != null) {
                AreaResult areaResult = (AreaResult)
                        data.getSerializableExtra("areaResult");
                if (areaResult != null) {
                    // Writing into mAddress is what makes the picked region reach
                    // saveEditedAddress; the label alone is never sent.
                    if (mAddress != null) {
                        mAddress.setProvince(areaResult.getProvince());
                        mAddress.setCity(areaResult.getCity());
                        mAddress.setDistrict(areaResult.getDistrict());
                    }
                    tv_select.setText(String.format(ResourceUtils.getString(R.string.string_address), areaResult.getProvince(), areaResult.getCity(), areaResult.getDistrict()));
                    tv_select.setSelected(true);
                    LogUtils.legendError(areaResult.getProvince() + " " + areaResult.getCity() + " " + areaResult.getDistrict());
                }
            }
        }
    }

    @Override
    public void setPresenter(AddressContract.AddressContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter's isValid uses this to drop results after the fragment is detached.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }
}
