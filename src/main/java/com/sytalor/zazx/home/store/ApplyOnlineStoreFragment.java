/*
 * Collects a contact name, a mobile number, an address and a goods category for an online merchant
 * application, then submits them through the home presenter. onCreate builds an AiJiaPresenter
 * around this view, but the fragment keeps only what setPresenter hands it; while that field is
 * null, submitApply stops after validation. Once the views are bound, the mobile field is
 * prefilled from the logged-in user. Pressing submit validates the form, shows a loading dialog
 * and starts the request. The two ApplyAiJiaView callbacks end the request: both hide the dialog,
 * success closes the host activity and error shows the returned message.
 */
package com.sytalor.zazx.home.store;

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
 * 线上商家申请
 */

public class ApplyOnlineStoreFragment extends LanLoadBaseFragment implements HomeContract.ApplyAiJiaView {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_type)
    EditText edit_type;
    private HomeContract.HomePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is filled only through
        // setPresenter.
        new AiJiaPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        // The visibility hint is set as a side effect whenever the base class asks for the layout
        // id.
        setUserVisibleHint(true);
        return R.layout.fragment_apply_on_line_store;
    }

    @Override
    protected void initViewFinish(View root) {
        // If any step of the login chain throws, the error is ignored and the mobile field stays
        // as laid out, so the user types the number in.
        try{
            edit_mobile.setText(LoginManager.getInstance().getLoginUser().getUser().getMobile());
        }catch(Throwable e){

        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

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


    @OnClick(R.id.tv_submit)
    public void onClick(View v) {
        // Only tv_submit is bound to this handler, so the default branch does nothing.
        switch (v.getId()) {
            case R.id.tv_submit:
                submitApply();
                break;
            default:
                break;
        }

    }

    private void submitApply() {
        // Name and mobile are required and are checked in that order. Trimming makes blank input
        // count as empty: an entry of "  " shows the name prompt, and nothing is sent.
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenterToast("请填写联系人姓名");
            return;
        }
        String mobile = edit_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showCenterToast("请填写联系人手机号");
            return;
        }
        // Category and address are optional and are passed on as empty strings when left blank.
        String category = edit_type.getText().toString().trim();
        String address = edit_address.getText().toString().trim();

        if (presenter != null) {
            // Only onApplyAiJiaSuccess or onApplyAiJiaError hides this dialog.
            showLoadingDialog("正在提交");
            presenter.applyAiJiaWithGoodsType(name,mobile,address,category);//线上商家注册
        }
    }

    @Override
    public void onApplyAiJiaSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("您的申请已提交成功");
        // Closing the host activity leaves the application page once the submission succeeds.
        mActivity.finish();
    }

    @Override
    public void onApplyAiJiaError(int code, String msg) {
        // The form is left filled in, so the user can correct it and submit again.
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }
}
