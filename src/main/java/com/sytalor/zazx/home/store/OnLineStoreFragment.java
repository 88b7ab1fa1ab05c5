/*
 * Shows an online store's header (grade, income, balance) above a list that switches between order
 * records and settlement records, and offers a withdrawal button and a my-store button. onCreate
 * builds CenterPresenterImpl, and the presenter is stored through setPresenter. initData, tab
 * clicks and the cash event all call requestData, which picks the presenter call from mTabIndex.
 * The presenter answers through the OrderRecordView callbacks, which fill the shared
 * mAiJiaCenterList and tell the base list to refresh or append. Header data comes in through
 * setAiJiaCenterInfo, called by the host or after an EventBus Blank event.
 */
package com.sytalor.zazx.home.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.model.AmountText;
import com.sytalor.comm.model.Blank;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AiJiaCenterAdapter;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.callback.PositionCallback;
import com.sytalor.zazx.home.AiJiaCenterContract;
import com.sytalor.zazx.home.CenterPresenterImpl;
import com.sytalor.zazx.home.cash.ApplyCashActivity;
import com.sytalor.zazx.home.cash.CashSuccessActivity;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zazx.password.SettingPayPasswordActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;
import com.sytalor.zazx.views.PartnerCenterBottomTabLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线上店铺fragment
 */
public class OnLineStoreFragment extends LanLoadBaseListFragment implements View.OnClickListener, AiJiaCenterContract.OrderRecordView,
        PartnerCenterBottomTabLayout.BottomTabClickListener {

    /**
     * Set by the presenter through setPresenter; stays null until CenterPresenterImpl is
     * built in onCreate, so every use is null-checked.
     */
    private AiJiaCenterContract.CenterPresenter presenter;

    /**
     * Header value views, filled by setAiJiaCenterInfo; tv_balance is also overwritten by the
     * AmountText cash event.
     */
    private TextView tv_grade, tv_income, tv_balance;

    /**
     * ll_order_notice is bound to the apply-cash row, so clicking it starts the withdrawal checks
     * in onClick, while ll_my_store opens the store screen.
     */
    private LinearLayout ll_order_notice, ll_my_store;
    private PartnerCenterBottomTabLayout ll_tab_bottom;

    /**
     * Backing list handed to the adapter and changed in place. When a refresh ends empty or fails,
     * it holds one blank AiJiaCenter so the adapter has a row to draw its empty state.
     */
    private List<AiJiaCenter> mAiJiaCenterList = new ArrayList<>();
    private AiJiaCenterAdapter mOnLineAdapter;

    /**
     * 0 requests order records and any other value requests settlement records; set by the bottom
     * tab clicks.
     */
    private int mTabIndex = 0;

    /**
     * Stays 0 until setAiJiaCenterInfo receives non-null info, and is passed as-is to
     * OnLineBusinessActivity.
     */
    private int mStoreId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter 通过 setPresenter 回设到本页面
        new CenterPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View rootView) {
        super.initViewFinish(rootView);
        // Inflating with a null parent leaves the header without layout params, so full-width,
        // wrap-content params are set explicitly before it is added.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_parter_center_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(headerView);

        // Pull refresh and load-more are off, so pages are only requested from initData, tab
        // clicks and the cash event, each starting at page 1.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        TextView tv_grade_name = headerView.findViewById(R.id.tv_grade_name);
        tv_grade_name.setText("店铺名称");

        ll_order_notice = headerView.findViewById(R.id.ll_apply_cash);

        TextView tv_tab_bottom_left = headerView.findViewById(R.id.tv_tab_bottom_left);
        tv_tab_bottom_left.setText("申请提现");
        tv_tab_bottom_left.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_partner_apply_profit), null, null, null);

        ll_my_store = headerView.findViewById(R.id.ll_tab_bottom_right);
        TextView tv_my_store = headerView.findViewById(R.id.tv_tab_bottom_right);
        tv_my_store.setText("我的店铺");
        tv_my_store.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.icon_parter_my_store), null, null, null);

        ll_tab_bottom = headerView.findViewById(R.id.ll_tab_bottom);
        ll_tab_bottom.setTabTexts("订单记录", "提现记录");

        tv_grade = headerView.findViewById(R.id.tv_grade);
        tv_income = headerView.findViewById(R.id.tv_income);
        tv_balance = headerView.findViewById(R.id.tv_balance);

        // Tells the host, if it registered a listener, that the header views now exist.
        if (onLoadingViewFinishListener != null) {
            onLoadingViewFinishListener.onPositionChanged(1);
        }
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mOnLineAdapter = new AiJiaCenterAdapter(mActivity, mAiJiaCenterList);
        // Tab type 3 is the same value the order-record refresh sets, matching the first tab,
        // which is requested first.
        mOnLineAdapter.setTabType(3);
        return mOnLineAdapter;
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_order_notice.setOnClickListener(this);
        ll_my_store.setOnClickListener(this);
        ll_tab_bottom.setOnPartnerCenterListener(this);

        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Click positions are offset by two rows ahead of the data, so position 2 maps
                    // to item 0. A smaller position makes get throw IndexOutOfBoundsException,
                    // which the catch swallows.
                    AiJiaCenter item = mAiJiaCenterList.get(position - 2);
                    // Only settlement rows (tab type 1) open the cash detail screen; order rows do
                    // nothing on click.
                    if (mOnLineAdapter.getTabType() == 1) {
                        Intent intent = new Intent(mActivity, CashSuccessActivity.class);
                        intent.putExtra("awardId", item.getId());
                        startActivity(intent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registers for EventBus so the AmountText and Blank events below reach this fragment.
        registerEventBus();

        mOnLineAdapter.setTabType(3);
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        // Without a presenter nothing is requested.
        if (presenter == null) {
            return;
        }
        // Both lists are fetched 10 items per page, starting from the base class's mPage.
        if (mTabIndex == 0) {
            presenter.loadOrderRecordList(mPage, 10);
        } else {
            presenter.loadOrdersSettlementList(mPage, 10);
        }
    }

    private AiJiaCenterInfo mAiJiaCenter;

    /**
     * Uses the header views directly, so it must be called after initViewFinish. With null info it
     * shows placeholder values and makes the grade text a retry that re-runs initData on a
     * PartnerCenterActivity host.
     */
    public void setAiJiaCenterInfo(AiJiaCenterInfo aiJiaCenterInfo) {
        mAiJiaCenter = aiJiaCenterInfo;
        if (mAiJiaCenter != null) {
            mStoreId = mAiJiaCenter.getStoreId();

            tv_grade.setText(aiJiaCenterInfo.getGradeValue());
            tv_balance.setText(aiJiaCenterInfo.getBalanceValue());
            tv_income.setText(aiJiaCenterInfo.getIncomeValue());

            // Removes the retry listener that an earlier null call may have set.
            tv_grade.setOnClickListener(null);
        } else {
            tv_grade.setText("点击刷新");
            tv_income.setText("¥ 0.00");
            tv_balance.setText("¥ 0.00");

            tv_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity instanceof PartnerCenterActivity) {
                        ((PartnerCenterActivity) mActivity).initData();
                    }
                }
            });
        }
    }

    private PositionCallback onLoadingViewFinishListener;

    public void setOnLoadingViewFinishListener(PositionCallback onLoadingViewFinishListener) {
        this.onLoadingViewFinishListener = onLoadingViewFinishListener;
    }

    @Override
    public void setPresenter(AiJiaCenterContract.CenterPresenter centerPresenter) {
        presenter = centerPresenter;
    }

    @Override
    public boolean isActive() {
        // isAdded serves as the presenter's check that this view can still take results.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onPartnerCenterBottomTabClick(int index) {
        // Switching tabs resets to page 1 and reloads the list for the chosen tab.
        showLoadingDialog("正在加载");
        mTabIndex = index;
        mPage = 1;
        requestData();
    }

    @Override
    public void onOrderRecordListRefreshSuccess(ResultList<AiJiaCenter> results) {
        hideLoadingDialog();
        // A refresh replaces the whole list; null results or a null inner list count as empty.
        mAiJiaCenterList.clear();

        if (results != null) {
            List<AiJiaCenter> list = results.getList();
            if (list != null) {
                mAiJiaCenterList.addAll(list);
            }
        }
        // Empty data gets a single placeholder plus the adapter's empty tab; otherwise tab type 3
        // is set. Either way the empty type is 3, so the empty row belongs to the order list.
        if (mAiJiaCenterList.isEmpty()) {
            mAiJiaCenterList.add(new AiJiaCenter());
            mOnLineAdapter.selectEmptyTab();
        } else {
            mOnLineAdapter.setTabType(3);
        }
        mOnLineAdapter.setEmptyType(3);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onOrderRecordListRefreshError(int code, String msg) {
        hideLoadingDialog();
        // An error is shown like an empty result: one placeholder row, then a toast and the base
        // class's login-dialog check for the code.
        mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mOnLineAdapter.selectEmptyTab();
        mOnLineAdapter.setEmptyType(3);
        refreshSuccess(mAiJiaCenterList);

        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onOrderRecordListLoadMoreSuccess(ResultList<AiJiaCenter> results) {
        // Load-more appends to the current list and reports how many items arrived, with 0 when
        // results or its list is null.
        hideLoadingDialog();
        if (results != null) {
            List<AiJiaCenter> list = results.getList();
            if (list != null) {
                mAiJiaCenterList.addAll(list);
                loadMoreSuccess(list.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onOrderRecordListLoadMoreError(int code, String msg) {
        hideLoadingDialog();
        // On a load-more error the list already shown is kept.
        loadMoreError();
        showOtherLoginDialog(code);
    }

    @Override
    public void onOrdersSettlementListRefreshSuccess(ResultList<AiJiaCenter> results) {
        hideLoadingDialog();
        mAiJiaCenterList.clear();

        if (results != null) {
            List<AiJiaCenter> list = results.getList();
            if (list != null) {
                mAiJiaCenterList.addAll(list);
            }
        }

        if (mAiJiaCenterList.isEmpty()) {
            mAiJiaCenterList.add(new AiJiaCenter());
            mOnLineAdapter.selectEmptyTab();
        } else {
            // Tab type 1 is what makes rows clickable in the item listener.
            mOnLineAdapter.setTabType(1);
        }
        mOnLineAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onOrdersSettlementListRefreshError(int code, String msg) {
        hideLoadingDialog();
        mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mOnLineAdapter.selectEmptyTab();
        mOnLineAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);

        ToastHelper.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    @Override
    public void onOrdersSettlementListLoadMoreSuccess(ResultList<AiJiaCenter> results) {
        hideLoadingDialog();
        if (results != null) {
            List<AiJiaCenter> list = results.getList();
            if (list != null) {
                mAiJiaCenterList.addAll(list);
                loadMoreSuccess(list.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onOrdersSettlementListLoadMoreError(int code, String msg) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(code);
    }

    @Override
    public void onClick(View v) {
        // Withdrawal checks run in this order: real-name status, then alternate-partner status,
        // then pay password, then header info. Only when all pass does ApplyCashActivity open.
        if (v == ll_order_notice) {
            try {
                // If there is no login user or user, the exception is caught and the click does
                // nothing.
                LoginUser loginUser = LoginManager.getInstance().getLoginUser();
                User user = loginUser.getUser();
                if (!user.isRealName()) {
                    showRealNameDialog();
                } else if (user.isAlternatePerson()) {
                    ToastUtils.showCenterToast("候补个人合伙人无法申请提现");
                } else if (!user.isSetPayPassword()) {
                    showSettingPayPwdDialog();
                } else if (mAiJiaCenter != null) {
                    // Registers again before leaving so the AmountText event posted after a
                    // withdrawal reaches this fragment.
                    registerEventBus();

                    Intent intent = new Intent(mActivity, ApplyCashActivity.class);
                    intent.putExtra("balance", mAiJiaCenter.getBalanceValue());
                    intent.putExtra("fromOnLine", true);
                    startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (v == ll_my_store) {
            Intent intent = new Intent(mActivity, OnLineBusinessActivity.class);
            // Passes 0 when no header info has arrived yet.
            intent.putExtra("storeId", mStoreId);
            startActivity(intent);
        }
    }

    private CommonDialog mToRealDialog;

    private void showRealNameDialog() {
        // The dialog is built once on first use and reused for later clicks.
        if (mToRealDialog == null) {
            mToRealDialog = new CommonDialog(mActivity);
            mToRealDialog.setContentText("去实名认证才能申请提现")
                    .setLeftText("取消")
                    .setRightText("去认证")
                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View v) {

                        }

                        @Override
                        public void onRightClick(View v) {
                            clickRealName();
                        }
                    });
        }
        mToRealDialog.show();
    }

    private CommonDialog mSettingPayPwdDialog;

    private void showSettingPayPwdDialog() {
        if (mSettingPayPwdDialog == null) {
            mSettingPayPwdDialog = new CommonDialog(mActivity);
            mSettingPayPwdDialog.setContentText("申请提现需要设置支付密码")
                    .setLeftText("取消")
                    .setRightText("去设置")
                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View v) {

                        }

                        @Override
                        public void onRightClick(View v) {
                            Intent intent = new Intent(mActivity, SettingPayPasswordActivity.class);
                            startActivity(intent);
                        }
                    });
        }
        mSettingPayPwdDialog.show();
    }

    private void clickRealName() {
        // Needs a logged-in user and a presenter; otherwise the click in the dialog does nothing.
        if (!isLogin() || presenter == null) {
            return;
        }
        showLoadingDialog("数据初始化");
        presenter.loadUserRealName();
    }

    @Override
    public void onUserRealNameDetailSuccess(RealName result) {
        hideLoadingDialog();
        Intent intent;
        // Null or status 3 opens the edit screen, 1 opens the verifying screen and 2 opens the
        // pass screen. Any other status only hides the loading dialog.
        if (result == null || result.getCheckStatus() == 3) {
            intent = new Intent(mActivity, RealNameEditActivity.class);
            intent.putExtra("realName", result);
            startActivity(intent);
        } else if (result.getCheckStatus() == 1) {
            intent = new Intent(mActivity, RealNameVerifyingActivity.class);
            intent.putExtra("realName", result);
            startActivity(intent);
        } else if (result.getCheckStatus() == 2) {
            intent = new Intent(mActivity, RealNamePassActivity.class);
            intent.putExtra("realName", result);
            startActivity(intent);

            // After a passed check, the cached login user is updated so the next withdrawal click
            // sees the new real-name state.
            resetLoginUserRealNameStatus();
        }
    }

    private void resetLoginUserRealNameStatus() {
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            // Writes 1 into the cached user's real-name flag and saves the user back; a missing
            // login user is caught and ignored.
            loginUser.getUser().setRealName(1);
            LoginManager.getInstance().setLoginUser(loginUser);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserRealNameDetailError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }

    /**
     * 在线提现成功后返回
     *
     * @param amountText 余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnLineAwardCashEvent(AmountText amountText) {
        if (amountText != null) {
            // The balance text from the event is shown at once, before the list reload below
            // finishes.
            tv_balance.setText(amountText.getText());//直接更新本地余额显示
        }
        // Reloads page 1 of whichever tab is selected, so a new settlement row appears.
        mPage = 1;
        requestData();//刷新
    }

    /**
     * 刷新合伙人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiJiaHeaderDataEvent(Blank blank) {
        // Asks the presenter for header info with type 2; the answer arrives in
        // onAiJiaPartnerInfoSuccess or onAiJiaPartnerInfoError.
        if (presenter != null) presenter.loadAiJiaPartnerInfoByType(2);
    }

    @Override
    public void onAiJiaPartnerInfoSuccess(int type, AiJiaCenterInfo result) {
        hideLoadingDialog();
        // A null result puts the header into its placeholder and retry state.
        setAiJiaCenterInfo(result);
    }

    @Override
    public void onAiJiaPartnerInfoError(int type, int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }
}
