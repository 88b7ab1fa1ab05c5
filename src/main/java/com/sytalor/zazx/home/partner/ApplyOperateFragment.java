/*
 * Collects a contact name, mobile, optional address and a region picked in AreaListActivity, then
 * submits them through the home presenter. onCreate constructs AiJiaPresenter with this view, and
 * the presenter field is set only through setPresenter. submitApply checks name, mobile and region
 * in that order, shows a loading dialog and calls applyAiJiaWithArea. Results come back through
 * onApplyAiJiaSuccess, which closes the host activity, or onApplyAiJiaError, which shows the
 * message.
 */
package com.sytalor.zazx.home.partner;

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

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.area.AreaListActivity;
import com.sytalor.zazx.home.AiJiaPresenter;
import com.sytalor.zazx.home.HomeContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 填写运营中心申请
 */
public class ApplyOperateFragment extends LanLoadBaseFragment implements HomeContract.ApplyAiJiaView {
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.tv_area)
    TextView tv_area;

    private HomeContract.HomePresenter presenter;
    /**
     * Region returned by the area picker; null until one is chosen, and submitApply refuses to
     * submit while it is null.
     */
    private AreaResult mAreaResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance isn't kept here; while setPresenter hasn't been called, submitApply
        // validates the input but sends nothing and shows no dialog.
        new AiJiaPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId(){
        // Marks the fragment as user-visible each time the layout id is requested.
        setUserVisibleHint(true);
        return R.layout.fragment_apply_operate;
    }

    @Override
    protected void initViewFinish(View view) {

        // The whole chain from the login manager to the mobile is wrapped in a catch of any
        // Throwable, so a missing login user or user leaves the field unfilled instead of
        // crashing.
        try{
            edit_mobile.setText(LoginManager.getInstance().getLoginUser().getUser().getMobile());
        }catch(Throwable t){
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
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

    /**
     * Ties the AreaListActivity result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_CODE = 546;

    @OnClick({R.id.tv_submit,R.id.tv_area})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_submit:
                submitApply();
                break;
            case R.id.tv_area:
                Intent intent = new Intent(mActivity, AreaListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    /**
     * Fields are checked in order name, mobile, region, and only the first failure is toasted;
     * e.g. an empty name with no region shows only the name prompt.
     */
    private void submitApply(){
        String name = edit_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showCenterToast("请填写联系人姓名");
            return;
        }
        String mobile = edit_mobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showCenterToast("请填写联系人手机号");
            return;
        }
        if (null==mAreaResult) {
            ToastUtils.showCenterToast("请选择所属地区");
            return;
        }
        // Address is not checked, so an empty string is sent as is.
        String address = edit_address.getText().toString().trim();

        if(null != presenter){
            showLoadingDialog("正在提交");
            presenter.applyAiJiaWithArea(name,mobile,address,mAreaResult.getProvince(),mAreaResult.getCity(), mAreaResult.getDistrict());
        }
    }

    @Override
    public void onApplyAiJiaSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("您的申请已提交成功");
        // Finishing the host activity closes the form after success; on error the form stays open
        // with its input kept.
        mActivity.finish();
    }

    @Override
    public void onApplyAiJiaError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with data is taken; a cancelled picker keeps the
        // earlier region, while a result without the "areaResult" extra sets mAreaResult to null
        // and leaves the label text unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            mAreaResult = (AreaResult) data.getSerializableExtra("areaResult");
            if (mAreaResult != null) {
                // string_address is formatted with province, city and district in that order.
                tv_area.setText(String.format(ResourceUtils.getString(R.string.string_address),
                        mAreaResult.getProvince(), mAreaResult.getCity(), mAreaResult.getDistrict()));
                tv_area.setSelected(true);
                LogUtils.legendError(mAreaResult.getProvince() + " " + mAreaResult.getCity() + " " + mAreaResult.getDistrict());
            }
        }
    }

}
