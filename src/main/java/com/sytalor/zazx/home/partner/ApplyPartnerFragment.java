/*
 * Collects a contact name, mobile and optional address and submits them through the home
 * presenter's applyAiJia. onCreate constructs AiJiaPresenter with this view, and the presenter
 * field is set only through setPresenter. Results come back through onApplyAiJiaSuccess, which
 * closes the host activity, or onApplyAiJiaError, which shows the message.
 */
package com.sytalor.zazx.home.partner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.home.AiJiaPresenter;
import com.sytalor.zazx.home.HomeContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 填写合伙人申请
 */
public class ApplyPartnerFragment extends LanLoadBaseFragment implements HomeContract.ApplyAiJiaView {
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_address)
    EditText edit_address;

    private HomeContract.HomePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance isn't kept here; while setPresenter hasn't been called, submitApply
        // sends nothing.
        new AiJiaPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId(){
        // Marks the fragment as user-visible each time the layout id is requested.
        setUserVisibleHint(true);
        return R.layout.fragment_apply_partner;
    }

    @Override
    protected void initViewFinish(View view) {

        try{
            // Any Throwable from the login chain is caught, so a missing login user leaves the
            // mobile field unfilled.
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

    @OnClick({R.id.tv_submit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_submit:
                submitApply();
                break;
        }
    }

    /**
     * Name is checked before mobile, and only the first failure is toasted.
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
        // Address is not checked, so an empty string is sent as is.
        String address = edit_address.getText().toString().trim();

        if(null != presenter){
            showLoadingDialog("正在提交");
            presenter.applyAiJia(name,mobile,address);
        }
    }

    @Override
    public void onApplyAiJiaSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("您的申请已提交成功");
        // Closing the host activity ends the form after success; on error the input stays for
        // another attempt.
        mActivity.finish();
    }

    @Override
    public void onApplyAiJiaError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }
}
