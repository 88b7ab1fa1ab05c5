/*
 * Shows the result of one profit application: it fetches the record for the detailId argument and
 * fills in the amounts and a progress list. The presenter is created in onCreate, which calls
 * setPresenter, so it exists by the time initData asks it to load. The content block stays hidden
 * until a success callback reveals it; an error only hides the loading dialog and shows the
 * message.
 */
package com.sytalor.zazx.profit.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.CashProgress;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.CashProgressAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ApplyProfitSuccessFragment extends LanLoadBaseFragment implements ApplyProfitContract.DetailView {

  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.tv_amount)
  TextView tv_amount;
  @BindView(R.id.tv_card_amount)
  TextView tv_card_amount;
  @BindView(R.id.tv_service_amount)
  TextView tv_service_amount;
  @BindView(R.id.tv_actual_amount)
  TextView tv_actual_amount;
  @BindView(R.id.rl_container_content)
  RelativeLayout rl_container_content;

  /**
   * Set by ApplyProfitPresenter's constructor through setPresenter.
   */
  private ApplyProfitContract.Presenter presenter;

  /**
   * Rows for the progress list; the list is reused across callbacks, so it is cleared before each
   * rebuild.
   */
  private List<CashProgress> mCashProgressList = new ArrayList<>();
  private int mDetailId;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new ApplyProfitPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    // Marks the fragment visible to the user each time the layout id is requested.
    setUserVisibleHint(true);
    return R.layout.fragment_profit_progress;
  }

  @Override
  protected void initViewFinish(View view) {
    rl_container_content.setVisibility(View.GONE);
    recycleView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
  }

  @Override
  protected void setListener() {

  }

  @Override
  protected void initData() {
    // Reads the value ApplyProfitSuccessActivity stored, which is -1 when its intent had no extra.
    mDetailId = getArguments().getInt("detailId");
    if (presenter != null){
      showLoadingDialog("正在加载");
      presenter.loadApplyProfitDetail(mDetailId);
    }
  }

  @OnClick({R.id.tv_submit})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.tv_submit:
        // The submit button only closes the hosting activity.
        mActivity.finish();
        break;
    }
  }

  @Override
  public void setPresenter(ApplyProfitContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean isActive() {
    // The fragment counts as active while it is attached to an activity, and the presenter's
    // isValid relies on this.
    return isAdded();
  }

  @Override
  public CompositeDisposable getCompositeDisposable() {
    return mCompositeDisposable;
  }

  @Override
  public void onGetApplyProfitSuccessDetailSuccess(ApplyProfit detail) {
    hideLoadingDialog();
    rl_container_content.setVisibility(View.VISIBLE);
    if (detail != null){
      tv_amount.setText(detail.getAwardAiCao());
      tv_card_amount.setText(detail.getMemberAmount());
      tv_service_amount.setText(detail.getServiceAmount());
      tv_actual_amount.setText(detail.getInAccount());
      mCashProgressList.clear();
      // The first step is always added, and the settlement status picks the next two; any status
      // other than 1, 2 or 3 leaves this single row. For example, status 3 yields three rows: the
      // request, a processing step and a failure step.
      mCashProgressList.add(new CashProgress(1,"发起提现申请"));

      if (detail.getSettlementStatus() == 1){
        mCashProgressList.add(new CashProgress(2,"处理中"));
        mCashProgressList.add(new CashProgress(0,"提现成功"));
      }else if (detail.getSettlementStatus() == 2){
        mCashProgressList.add(new CashProgress(1,"结算时间 " + detail.getSettlementStartDate()));
        mCashProgressList.add(new CashProgress(2,"提现成功"));
      }else if (detail.getSettlementStatus() == 3){
        mCashProgressList.add(new CashProgress(1,"处理中"));
        mCashProgressList.add(new CashProgress(3,"提现失败"));
      }

      recycleView.setAdapter(new CashProgressAdapter(mActivity,mCashProgressList));
    }
  }

  @Override
  public void onGetApplyProfitSuccessDetailError(int code, String msg) {
    hideLoadingDialog();
    ToastUtils.showCenterToast(msg);
  }
}
