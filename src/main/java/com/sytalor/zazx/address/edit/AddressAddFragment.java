/*
 * Collects a new delivery address in a form and asks the presenter to save it. The region starts
 * from the location held by SingletonLock when it has a province. The user can replace it by
 * picking one in AreaListActivity, which returns through onActivityResult. The selected state of
 * tv_select marks whether a region is chosen, and the selected state of iv_select becomes the
 * default flag. On success it posts a Reserved event on EventBus and finishes the activity. On
 * failure it shows the message and passes the code to showOtherLoginDialog.
 */
package com.sytalor.zazx.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.beans.LocationResult;
import com.sytalor.comm.model.Reserved;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.address.AddressContract;
import com.sytalor.zazx.address.AddressPresenterImpl;
import com.sytalor.zazx.area.AreaListActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class AddressAddFragment extends LanLoadBaseFragment implements AddressContract.AddAddressView {

    @BindView(R.id.edit_name)
    EditText edit_name;

    @BindView(R.id.edit_mobile)
    EditText edit_mobile;

    @BindView(R.id.ll_area)
    LinearLayout ll_area;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.edit_code)
    EditText edit_code;

    @BindView(R.id.edit_detail)
    EditText edit_detail;

    @BindView(R.id.iv_select)
    ImageView iv_select;

    /**
     * Set through setPresenter when AddressPresenterImpl is built in onCreate.
     */
    private AddressContract.AddressContractPresenter presenter;

    /**
     * Supplies the province, city and district sent on save.
     */
    private AreaResult mAreaResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, so the new object needs
        // no field.
        new AddressPresenterImpl(this);
    }

    @Override
    public void setPresenter(AddressContract.AddressContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter reads this through isValid; once the fragment is detached, late results
        // are dropped.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_address_add;
    }

    @Override
    protected void initViewFinish(View contentView) {
        // Both start unselected: not default, and no region chosen.
        iv_select.setSelected(false);
        tv_select.setSelected(false);
        LocationResult mLocationResult = SingletonLock.getInstance().getLocationResult();
        // Prefills only when a province is known; otherwise the user must pick a region before
        // saving.
        if (mLocationResult != null && mLocationResult.getProvince() != null) {
            mAreaResult = new AreaResult(mLocationResult.getProvince(), mLocationResult.getCity(), mLocationResult.getDistrict());
            // The string_address format takes province, city and district in that order.
            tv_select.setText(String.format(ResourceUtils.getString(R.string.string_address), mAreaResult.getProvince(), mAreaResult.getCity(), mAreaResult.getDistrict()));
            tv_select.setSelected(true);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_area, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                Intent areaIntent = new Intent(mActivity, AreaListActivity.class);
                // REQUEST_CODE_2 is the request code that onActivityResult matches to read the
                // picked region.
                startActivityForResult(areaIntent, Constants.REQUEST_CODE_2);
                break;
            case R.id.iv_select:
                // Toggles the default flag, which onSaveClick sends as 1 when selected and 0
                // otherwise.
                iv_select.setSelected(!iv_select.isSelected());
                break;
            default:
                break;
        }
    }

    /**
     * Called from the hosting activity's save button. Checks name, mobile, region and detail in
     * that order and stops with a toast at the first failure. Zip code is optional; an empty
     * trimmed value is sent as it is.
     */
    public void onSaveClick() {
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenterToast("请输入收货人姓名");
            return;
        }
        String mobile = edit_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenterToast("请输入收货人手机号");
            return;
        }
        // The region check uses the label's selected state, not mAreaResult itself.
        if (!tv_select.isSelected()) {
            ToastUtils.showCenterToast("请选择所在地区");
            return;
        }
        String address = edit_detail.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showCenterToast("请填写详细地址");
            return;
        }
        String zipCode = edit_code.getText().toString().trim();
        if (presenter != null) {
            // The loading dialog is made non-dismissable before it is shown; both result callbacks
            // hide it.
            setLoadingDialogNotCanHide();
            showLoadingDialog("正在保存");
            presenter.saveNewAddress(name, mobile, mAreaResult.getProvince(), mAreaResult.getCity(), mAreaResult.getDistrict(), address, zipCode, iv_select.isSelected() ? 1 : 0);
        }
    }


    @Override
    public void onAddSaveAddressSuccess(Address address) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("添加成功");
        // Posted before finishing, so EventBus subscribers learn that an address was added.
        EventBus.getDefault().post(new Reserved());
        mActivity.finish();
    }

    @Override
    public void onAddSaveAddressError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        // The error code goes to showOtherLoginDialog in the base fragment, which decides what to
        // do with it.
        showOtherLoginDialog(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Cancelled results and other request codes are ignored.
            if (requestCode == Constants.REQUEST_CODE_2 && data != null) {
                mAreaResult = (AreaResult)
                        data.getSerializableExtra("areaResult");
                // A missing extra leaves the label and its selected state unchanged.
                if (mAreaResult != null) {
                    tv_select.setText(String.format(ResourceUtils.getString(R.string.string_address), mAreaResult.getProvince(), mAreaResult.getCity(), mAreaResult.getDistrict()));
                    tv_select.setSelected(true);
                    LogUtils.legendError(mAreaResult.getProvince() + " " + mAreaResult.getCity() + " " + mAreaResult.getDistrict());
                }
            }
        }
    }
}
