/*
 * Shows the distribution offer and lets the user pick an amount and place an order. On creation it
 * builds a DistributionPresenterImpl, which hands itself back through setPresenter, and initData
 * then asks it for DistributionInfo. The success callback reveals the hidden container, loads the
 * banner image and fills a two-column grid of amounts with the first one preselected. Item clicks
 * move the selection and the tip text, and the submit button creates an order for the selected
 * amount. When that succeeds, DistributionOrderPayActivity opens with the order number and price.
 */
package com.sytalor.zazx.distribution.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.DistributionAmount;
import com.sytalor.comm.beans.DistributionInfo;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.GridSpacingItemDecoration;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.DistributionAmountAdapter;
import com.sytalor.zazx.dialog.DistributionPaySuccessDialog;
import com.sytalor.zazx.distribution.DistributionContract;
import com.sytalor.zazx.distribution.DistributionPresenterImpl;
import com.sytalor.zazx.distribution.pay.DistributionOrderPayActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ApplyDistributionFragment extends LanLoadBaseFragment implements DistributionContract.DistributionView,
        MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content_tip)
    TextView tv_content_tip;
    @BindView(R.id.ll_container_distribution)
    LinearLayout ll_container_distribution;

    private DistributionPaySuccessDialog mDistributionPaySuccessDialog;
    /**
     * Currently selected amount; it stays null until a non-empty amount list has loaded, which
     * keeps submit a no-op before then.
     */
    private DistributionAmount mLastAmount;
    private DistributionAmountAdapter mAdapter;
    private List<DistributionAmount> mDistributionAmountList = new ArrayList<>();
    private DistributionInfo mDistributionInfo;
    private DistributionContract.DistributionPresenter presenter;
    /**
     * Index of the selected item; its default of 0 matches the first item preselected in
     * setInitDataInfo.
     */
    private int mLastPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; its constructor calls setPresenter, which fills the
        // presenter field.
        new DistributionPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_apply_distribution;
    }

    @Override
    protected void initViewFinish(View rootView) {
        ll_container_distribution.setVisibility(View.GONE);
        // Banner height follows screen width: a 1080 px wide screen gives 1080 × 0.373 = 402.84,
        // truncated to 402 px.
        iv_logo.getLayoutParams().height = (int) (ResourceUtils.getScreenWidth() * 0.373f);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dpToPx(10.0f), false));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setPresenter(DistributionContract.DistributionPresenter presenter) {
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
    protected void initData() {
        // Skipped if the presenter was never set, in which case no loading dialog is shown either.
        if (presenter != null) {
            showLoadingDialog("数据初始化");
            presenter.loadDistributionInfo();
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (presenter != null && mLastAmount != null) {
                    showLoadingDialog("创建订单");
                    presenter.createOrder(mLastAmount);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Clicking the already selected item changes nothing. The adapter exists only after a
        // non-empty list has loaded, so mLastAmount is set whenever this runs.
        if (mLastPosition != position) {
            DistributionAmount amount = mDistributionAmountList.get(position);
            mLastAmount.setSelected(false);
            amount.setSelected(true);
            mLastAmount = amount;
            mLastPosition = position;

            // Full refresh so that both the old and the new item redraw their selected state.
            mAdapter.notifyDataSetChanged();
            setApplyDistributionTip(amount.getAiCaoInfo());
        }
    }

    /**
     * 初始化数据
     */
    private void setInitDataInfo(DistributionInfo mDistributionInfo) {
        // With null info the container stays hidden as set in initViewFinish; with an empty or
        // null list it becomes visible, but no adapter is attached and nothing is selected.
        if (mDistributionInfo != null) {
            ll_container_distribution.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv_logo, AppContext.getImageBaseUrl() + mDistributionInfo.getAiCaoImg(),
                    R.drawable.shape_default_bg);
            // Replaces the initially empty list with the server's list, which the adapter and item
            // clicks then index into.
            mDistributionAmountList = mDistributionInfo.getMemberTypeList();
            if (mDistributionAmountList != null && mDistributionAmountList.size() > 0) {
                mLastAmount = mDistributionAmountList.get(0);
                mLastAmount.setSelected(true);
                mAdapter = new DistributionAmountAdapter(mActivity, mDistributionAmountList);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
                setApplyDistributionTip(mLastAmount.getAiCaoInfo());
            }
        }
    }

    public void setApplyDistributionTip(String applyDistributionTip) {
        // A null tip leaves the previous text in place.
        if (applyDistributionTip != null) {
            tv_content_tip.setText(String.format(ResourceUtils.getString(R.string.string_apply_distribution_tip),
                    applyDistributionTip));
        }
    }

    @Override
    public void onGetAiCaoInfoSuccess(DistributionInfo info) {
        hideLoadingDialog();
        mDistributionInfo = info;
        setInitDataInfo(info);
    }

    @Override
    public void onGetAiCaoInfoError(int resultCode, String resultMessage) {
        hideLoadingDialog();
        showKeyBackFinishDialog("初始化数据失败", "重试", "退出");
    }

    @Override
    public void onCreateDistributionOrderSuccess(String orderNo, String amount) {
        hideLoadingDialog();
        //跳转到支付页面
        Intent intent = new Intent(mActivity, DistributionOrderPayActivity.class);
        // The server's order number and the price of the ordered amount are passed as the
        // "orderNo" and "amount" extras.
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    @Override
    public void onCreateDistributionOrderError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }
}
