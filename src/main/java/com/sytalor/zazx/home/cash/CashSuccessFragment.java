/*
 * Shows the details of one withdrawal. initData reads awardId and asks the presenter for the
 * record; on success the fragment fills the amount, fee, credited-amount and card labels and
 * builds a progress list for the RecyclerView from the settlement status. The content block stays
 * hidden until a successful response arrives. Errors only show a toast and pass the code to
 * showOtherLoginDialog. The submit button closes the activity.
 */
package com.sytalor.zazx.home.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.beans.ApplyCash;
import com.sytalor.comm.beans.CashProgress;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.CashProgressAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CashSuccessFragment extends LanLoadBaseFragment implements CashContract.DetailView {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rl_container_content)
    RelativeLayout rl_container_content;
    @BindView(R.id.tv_amount)
    TextView tv_amount;//提现金额
    @BindView(R.id.tv_income)
    TextView tv_income;//到账金额
    @BindView(R.id.tv_cost)
    TextView tv_cost;//提现手续费
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private CashContract.Presenter presenter;
    /**
     * Rebuilt on each successful load and handed to a new CashProgressAdapter.
     */
    private List<CashProgress> mCashProgressList = new ArrayList<>();
    private String mAwardId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor registers itself through setPresenter, so this call assigns presenter.
        new CashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_cash_progress;
    }

    @Override
    protected void initViewFinish(View view) {
        // A zero delay still puts the keyboard hide on the view's queue, so it runs on a later
        // main-thread pass rather than immediately.
        tv_amount.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideKeyboard(tv_amount);
            }
        }, 0);
        // Hidden so empty labels are not shown before the detail response arrives.
        rl_container_content.setVisibility(View.GONE);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListener() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    @Override
    protected void initData() {
        mAwardId = getArguments().getString("awardId");
        // With no presenter nothing loads, and the content block stays hidden.
        if (presenter != null) {
            showLoadingDialog("正在加载");
            presenter.loadApplyDetail(mAwardId);
        }
    }

    @Override
    public void setPresenter(CashContract.Presenter presenter) {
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
    public void onGetApplyCashDetailSuccess(ApplyCash applyCash) {
        // The block becomes visible even when applyCash is null; in that case the labels keep
        // their layout text.
        rl_container_content.setVisibility(View.VISIBLE);
        hideLoadingDialog();
        if (applyCash != null) {
            tv_amount.setText(applyCash.getAwardCash());
            tv_cost.setText(applyCash.getServiceCharge());
            tv_income.setText(applyCash.getInAccount());
            // For example, bank name X with last digits 1234 produces "X 尾号1234".
            tv_card.setText(applyCash.getBankName() + " 尾号" + applyCash.getCardNoLastFour());
            mCashProgressList.clear();
            mCashProgressList.add(new CashProgress(1, "发起提现申请"));
            // Every status starts with the request step. Status 1 adds processing and success
            // steps, 2 adds a settlement-time step and success, and 3 adds processing and failure;
            // any other value leaves only the first step. The numeric first argument differs per
            // step and is read by CashProgressAdapter.
            if (applyCash.getSettlementStatus() == 1) {
                mCashProgressList.add(new CashProgress(2, "处理中"));
                mCashProgressList.add(new CashProgress(0, "提现成功"));
            } else if (applyCash.getSettlementStatus() == 2) {
                mCashProgressList.add(new CashProgress(1, "结算时间 " + applyCash.getSettlementStart()));
                mCashProgressList.add(new CashProgress(2, "提现成功"));
            } else if (applyCash.getSettlementStatus() == 3) {
                mCashProgressList.add(new CashProgress(1, "处理中"));
                mCashProgressList.add(new CashProgress(3, "提现失败"));
            }
            recycleView.setAdapter(new CashProgressAdapter(mActivity, mCashProgressList));
        }
    }

    @Override
    public void onGetApplyCashDetailError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }

}
