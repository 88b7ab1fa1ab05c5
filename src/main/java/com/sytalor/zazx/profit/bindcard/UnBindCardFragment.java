/*
 * Asks for the pay password and unbinds the card given in the fragment arguments. A text watcher
 * enables the unbind button and shows the clear icon only when the trimmed password is not empty.
 * Tapping unbind sends the card id and password to the presenter under a loading dialog. Success
 * closes the dialog, posts the card's list index on the default EventBus and finishes the
 * activity; failure shows the message and passes the error code to showOtherLoginDialog.
 */
package com.sytalor.zazx.profit.bindcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.model.NumberBox;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.RoundDeleteView;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class UnBindCardFragment extends LanLoadBaseFragment implements TextWatcher,BindCardContract.UnBindCardView {

    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.tv_un_bind_bank)
    TextView tv_un_bind_bank;
    @BindView(R.id.dv_delete)
    RoundDeleteView dv_delete;

    private int mBankCardId;
    private int mBankCardIndex;

    private BindCardContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls setPresenter, which fills the presenter field used by
        // unBindBankCard.
        new BindCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_unbind_bank;
    }

    @Override
    protected void initViewFinish(View root) {
    }

    @Override
    protected void setListener() {
        // Registered in setListener because edt_pwd is already bound by then; every edit then runs
        // afterTextChanged below.
        edt_pwd.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // getInt returns 0 for a missing key, but the hosting activity always puts both keys,
        // using -1 when its own extras lack them.
        mBankCardId = getArguments().getInt("bankCardId");
        mBankCardIndex = getArguments().getInt("bankCardIndex");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a password of only spaces, such as "   ", counts as empty and keeps the
        // button disabled.
        if(s.toString().trim().length() == 0){
            dv_delete.setVisibility(View.GONE);
            tv_un_bind_bank.setEnabled(false);
        } else {
            dv_delete.setVisibility(View.VISIBLE);
            tv_un_bind_bank.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_un_bind_bank,R.id.dv_delete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_un_bind_bank:
                unBindBankCard();
                break;
            case R.id.dv_delete:
                // Clearing the text fires afterTextChanged, which hides this clear icon and
                // disables the unbind button.
                edt_pwd.setText("");
                break;
        }
    }

    private void unBindBankCard() {
        if(presenter != null){
            // The trimmed text is sent, so leading or trailing spaces typed in the field are never
            // part of the password.
            String payPwd = edt_pwd.getText().toString().trim();
            showLoadingDialog("正在解绑");
            // The dialog opened above is closed only by one of the two presenter callbacks below.
            presenter.unbindBankCard(mBankCardId, payPwd);
        }
    }

    @Override
    public void setPresenter(BindCardContract.Presenter presenter) {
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
    public void onUnBindBankCardSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("解绑成功");
        // Posts the list index, not the card id, so a subscriber can remove that position from its
        // list.
        EventBus.getDefault().post(new NumberBox(mBankCardIndex));
        mActivity.finish();
    }

    @Override
    public void onUnBindBankCardError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // The error code is handed on, so showOtherLoginDialog can respond to specific codes after
        // the message is shown.
        showOtherLoginDialog(errorCode);
    }
}
