/*
 * Shows the bind-card notice screen, which stays hidden until a server request succeeds. Creating
 * the fragment builds a presenter that registers itself through setPresenter. initData then opens
 * a loading dialog and asks that presenter to query the instruction. The presenter calls back one
 * of the two result methods, and both close the dialog. Success reveals the notice container;
 * failure shows the message in a toast and keeps the container hidden.
 */
package com.sytalor.zazx.profit.bindcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

public class BindCardNoticeFragment extends LanLoadBaseFragment implements BindCardContract.BindCardNoticeView {

    @BindView(R.id.tv_warning_content)
    TextView tv_warning_content;
    @BindView(R.id.tv_support_bank)
    TextView tv_support_bank;
    @BindView(R.id.ll_container_notice)
    LinearLayout ll_container_notice;
    private BindCardContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls setPresenter on this fragment, so the presenter field is
        // filled here even though the new object is not stored.
        new BindCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_bind_card_notice;
    }

    public void onFinish(View view){
        mActivity.finish();
    }

    @Override
    protected void initViewFinish(View root) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Without a presenter the loading dialog is never opened, so no dialog is left open with
        // no callback to close it.
        if(presenter != null){
            showLoadingDialog("正在加载");
            presenter.queryBindInstruction();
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
    public void onBindCardInstructionSuccess() {
        hideLoadingDialog();
        // Revealing the container only on success means the notice never shows for a failed load.
        ll_container_notice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindCardInstructionError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // GONE also removes the container's space from the layout, not just its drawing.
        ll_container_notice.setVisibility(View.GONE);
    }
}
