/*
 * Lets the user edit their nickname. The current value comes from the "nickname" argument and is
 * placed in the field with the cursor at the end. A delete control is shown while the trimmed text
 * is non-empty. updateNickname trims the input, rejects blank text with a toast, and otherwise
 * shows a loading dialog and hands the name to the presenter. The presenter answers through
 * onUpdateUserInfoSuccess or onUpdateUserInfoError, and on success the host activity finishes with
 * RESULT_OK.
 */
package com.sytalor.zazx.person.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.RoundDeleteView;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

public class UpdateNicknameFragment extends LanLoadBaseFragment implements TextWatcher,
        View.OnClickListener, UserInfoContract.View2 {

    @BindView(R.id.edit_nickname)
    EditText edit_nickname;

    @BindView(R.id.view_delete)
    RoundDeleteView view_delete;

    /**
     * Set only by setPresenter, which the UserInfoPresenter constructor calls back during
     * onCreate; updateNickname sends nothing while this is null.
     */
    private UserInfoContract.Presenter presenter;

    private String mNickname;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here, because its constructor registers itself through
        // setPresenter.
        new UserInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_update_nickname;
    }

    @Override
    protected void initViewFinish(View contentView) {

    }

    @Override
    protected void setListener() {
        edit_nickname.addTextChangedListener(this);
        view_delete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here; a missing "nickname" key leaves the field empty
        // and the delete control unchanged.
        mNickname = getArguments().getString("nickname");
        if (mNickname != null) {
            edit_nickname.setText(mNickname);
            //将光标移到最后
            edit_nickname.setSelection(edit_nickname.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because the text is trimmed, whitespace-only input such as "  " counts as empty and
        // hides the delete control.
        int len = s.toString().trim().length();
        view_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == view_delete) {
            // Clearing the text fires afterTextChanged, which hides the delete control again.
            edit_nickname.setText("");
        }
    }

    /**
     * 修改昵称
     */
    public void updateNickname() {
        KeyboardUtils.hideKeyboard(edit_nickname);
        // The trimmed value is both validated and sent, so surrounding spaces never reach the
        // presenter.
        mNickname = edit_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(mNickname)) {
            ToastUtils.showCenterToast("请输入昵称");
        } else {
            if (presenter != null) {
                showLoadingDialog("正在修改");
                presenter.updateNickname(mNickname);
            }
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before starting a request and again in each callback, so
        // responses that arrive after the fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // The presenter hands this to ResultObserver, so request subscriptions are collected in
        // the fragment's container.
        return mCompositeDisposable;
    }

    @Override
    public void onUpdateUserInfoSuccess(LoginUser user) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("修改成功");
        // RESULT_OK tells whoever started this activity for a result that the nickname was
        // changed.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void onUpdateUserInfoError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        showOtherLoginDialog(errorCode);
    }
}
