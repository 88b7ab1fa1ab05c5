/*
 * A list fragment for a partner center screen. It has a header showing grade, total income and
 * balance, a two-tab bar, and a list below that shows cash reward rows on tab 0 and withdrawal
 * rows on any other tab. A CenterPresenterImpl is built with the fragment as its view, and the
 * presenter field is filled only through setPresenter. requestData picks the presenter call from
 * mTabIndex, and the presenter answers through the refresh, load-more and error callbacks. Those
 * callbacks rewrite the shared mAiJiaCenterList and set the adapter's tab type and empty type
 * before handing the list to the base class. The apply-cash button runs a fixed chain of account
 * checks before opening the withdrawal screen, and EventBus events reload the balance, the list or
 * the header figures.
 */
package com.sytalor.zazx.home.partner;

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
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.model.AmountValue;
import com.sytalor.comm.model.Blank;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AiJiaCenterAdapter;
import com.sytalor.zazx.callback.PositionCallback;
import com.sytalor.zazx.home.AiJiaCenterContract;
import com.sytalor.zazx.home.CenterPresenterImpl;
import com.sytalor.zazx.home.cash.ApplyCashActivity;
import com.sytalor.zazx.home.cash.CashSuccessActivity;
import com.sytalor.zazx.password.SettingPayPasswordActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;
import com.sytalor.zazx.spread.MySpreadActivity;
import com.sytalor.zazx.views.PartnerCenterBottomTabLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerCenterFragment extends LanLoadBaseListFragment implements View.OnClickListener,
        AiJiaCenterContract.CashRewardView, PartnerCenterBottomTabLayout.BottomTabClickListener {
    /**
     * Header figures last passed to setAiJiaCenterInfo; null until they load or after a failed
     * load, and while null the apply-cash click does nothing.
     */
    private AiJiaCenterInfo mAiJiaCenter;
    /**
     * Backing list shared with the adapter: refresh handlers clear and refill it, load-more
     * handlers append to it, and an empty result leaves exactly one blank AiJiaCenter placeholder
     * in it.
     */
    private List<AiJiaCenter> mAiJiaCenterList = new ArrayList<>();
    private AiJiaCenterAdapter mAiJiaCenterAdapter;
    private LinearLayout ll_apply_cash;
    private LinearLayout ll_my_spread;
    private TextView tv_grade;
    private TextView tv_income;
    private TextView tv_balance;
    private PartnerCenterBottomTabLayout ll_tab_bottom;
    /**
     * Selected tab: 0 requests cash reward records, and any other value requests withdrawal
     * records.
     */
    private int mTabIndex = 0;

    private AiJiaCenterContract.CenterPresenter presenter;
    private CommonDialog mToRealDialog;
    private CommonDialog mSettingPayPwdDialog;

    /**
     * Set by the host before the views are built; it is told position 0 once the header views are
     * bound.
     */
    private PositionCallback onLoadingViewFinishListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; until setPresenter is called, requestData and
        // clickRealName do nothing.
        new CenterPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        // Marks the fragment user-visible as a side effect each time the base class asks for the
        // layout id.
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);
        // The header is inflated with no parent, so it gets no layout params from the XML; the
        // next line sets full width and wrap-content height explicitly.
        View layoutHeader = LayoutInflater.from(mActivity).inflate(R.layout.layout_parter_center_header, null);
        layoutHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(layoutHeader);
        // Pull-to-refresh and load-more gestures are off, so the list is reloaded by tab clicks
        // and events instead.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);

        ll_apply_cash = layoutHeader.findViewById(R.id.ll_apply_cash);
        // The "my spread" click target is the right-hand area of the header's bottom tab view.
        ll_my_spread = layoutHeader.findViewById(R.id.ll_tab_bottom_right);

        tv_grade = layoutHeader.findViewById(R.id.tv_grade);
        tv_income = layoutHeader.findViewById(R.id.tv_income);
        tv_balance = layoutHeader.findViewById(R.id.tv_balance);

        ll_tab_bottom = layoutHeader.findViewById(R.id.ll_tab_bottom);
        TextView tv_left = layoutHeader.findViewById(R.id.tv_left);
        tv_left.setText("累计现金奖励");
        TextView tv_right = layoutHeader.findViewById(R.id.tv_right);
        tv_right.setText("现金奖励余额");

        // Only fires if setOnLoadingViewFinishListener was called before the views were built.
        if(onLoadingViewFinishListener != null){
            onLoadingViewFinishListener.onPositionChanged(0);
        }
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mAiJiaCenterAdapter = new AiJiaCenterAdapter(mActivity, mAiJiaCenterList);
        // Empty type 0 matches the starting tab 0.
        mAiJiaCenterAdapter.setEmptyType(0);
        return mAiJiaCenterAdapter;
    }

    @Override
    public void setPresenter(AiJiaCenterContract.CenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return this.isAdded();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // These views come from initViewFinish, so this must run after it or they are null.
        ll_apply_cash.setOnClickListener(this);
        ll_my_spread.setOnClickListener(this);
        ll_tab_bottom.setOnPartnerCenterListener(this);
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // adapter positions are offset by the list's header rows
                    AiJiaCenter aiJiaCenter = mAiJiaCenterList.get(position-2);
                    // Only tab type 1 (withdrawal rows) opens the detail screen, passing the row
                    // id as awardId. For example, position 2 maps to index 0. Header positions
                    // give a negative index, which throws and is swallowed by the catch.
                    if(mAiJiaCenterAdapter.getTabType() == 1){
                        Intent intent = new Intent(mActivity, CashSuccessActivity.class);
                        intent.putExtra("awardId", aiJiaCenter.getId());
                        startActivity(intent);
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registered before the first request so the reload and header events below can reach this
        // fragment.
        registerEventBus();
        // Whichever success or error callback answers hides this dialog.
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            if (mTabIndex == 0) {
                // Page size is fixed at 10; mPage is kept by the base class and reset to 1 on tab
                // change.
                presenter.loadCashRewardList(mTabIndex, mPage, 10);
            } else {
                presenter.loadTakeCashList(mTabIndex, mPage, 10);
            }
        }
    }

    public void setAiJiaCenterInfo(AiJiaCenterInfo aiJiaCenter) {
        mAiJiaCenter = aiJiaCenter;
        if(mAiJiaCenter != null){
            // The header shows the value strings as given, with no formatting here.
            tv_grade.setText(aiJiaCenter.getGradeValue());
            tv_balance.setText(aiJiaCenter.getBalanceValue());
            tv_income.setText(aiJiaCenter.getIncomeValue());
            // Clears the tap-to-reload handler left over from a failed load.
            tv_grade.setOnClickListener(null);
        }else{
            // On a missing result the header shows a refresh prompt with zero amounts, and tapping
            // the grade reloads.
            tv_grade.setText("点击刷新");
            tv_income.setText("¥ 0.00");
            tv_balance.setText("¥ 0.00");
            tv_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload only happens when the host activity is a PartnerCenterActivity.
                    if(mActivity instanceof PartnerCenterActivity){
                        ((PartnerCenterActivity)mActivity).initData();
                    }
                }
            });
        }
    }

    @Override
    public void onCashRewardListRefreshSuccess(ResultList<AiJiaCenter> list, int type) {
        hideLoadingDialog();
        mAiJiaCenterList.clear();
        if (list != null) {
            List<AiJiaCenter> rows = list.getList();
            if (rows != null && !rows.isEmpty()) {
                mAiJiaCenterList.addAll(rows);
            }
        }
        // An empty result still gets one blank row so the adapter has an item to draw the empty
        // state; the empty tab shows it with empty type 0's text.
        if(mAiJiaCenterList.isEmpty()){
            mAiJiaCenterList.add(new AiJiaCenter());
            mAiJiaCenterAdapter.selectEmptyTab();
        }else{
            // Real rows set tab type 0, so the item click handler does not open a detail screen
            // for reward rows.
            mAiJiaCenterAdapter.setTabType(0);
        }
        mAiJiaCenterAdapter.setEmptyType(0);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onCashRewardListRefreshError(int errorCode, String error) {
        hideLoadingDialog();
        // An error is shown the same way as an empty result: a single placeholder row, then
        // refreshSuccess so the list redraws before the toast.
        mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mAiJiaCenterAdapter.selectEmptyTab();
        mAiJiaCenterAdapter.setEmptyType(0);
        refreshSuccess(mAiJiaCenterList);
        ToastUtils.showCenterToast(error);
        // Passes the error code on, which may show a prompt to sign in again.
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onCashRewardListLoadMoreSuccess(ResultList<AiJiaCenter> list) {
        hideLoadingDialog();
        if (list != null) {
            List<AiJiaCenter> rows = list.getList();
            if (rows != null && !rows.isEmpty()) {
                mAiJiaCenterList.addAll(rows);
                // The base class is told how many rows arrived; 0 is reported for a null result or
                // an empty page.
                loadMoreSuccess(rows.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onCashRewardListLoadMoreError(int errorCode, String error) {
        hideLoadingDialog();
        // Existing rows are kept; only the load-more state is reset.
        loadMoreError();
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onTakeCashListRefreshSuccess(ResultList<AiJiaCenter> list, int type) {
        hideLoadingDialog();
        mAiJiaCenterList.clear();
        if (list != null) {
            List<AiJiaCenter> rows = list.getList();
            if (rows != null && !rows.isEmpty()) {
                mAiJiaCenterList.addAll(rows);
            }
        }
        if(mAiJiaCenterList.isEmpty()){
            mAiJiaCenterList.add(new AiJiaCenter());
            mAiJiaCenterAdapter.selectEmptyTab();
        }else{
            // Tab type 1 enables the item click that opens the withdrawal detail.
            mAiJiaCenterAdapter.setTabType(1);
        }
        // Tab 1 uses empty type 1 while tab 0 uses 0, so the two refresh handlers are not
        // interchangeable.
        mAiJiaCenterAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onTakeCashListRefreshError(int errorCode, String error) {
        hideLoadingDialog();
        mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mAiJiaCenterAdapter.selectEmptyTab();
        // Uses empty type 1, matching this tab's success handler.
        mAiJiaCenterAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onTakeCashListLoadMoreSuccess(ResultList<AiJiaCenter> list) {
        hideLoadingDialog();
        if (list != null) {
            List<AiJiaCenter> rows = list.getList();
            if (rows != null && !rows.isEmpty()) {
                mAiJiaCenterList.addAll(rows);
                // Rows are appended after the existing ones, so page order follows call order.
                loadMoreSuccess(rows.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onTakeCashListLoadMoreError(int errorCode, String error) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onPartnerCenterBottomTabClick(int index) {
        showLoadingDialog("正在加载");
        // mTabIndex and mPage must be set before requestData, which reads both to choose the call
        // and the page.
        mTabIndex = index;
        mPage = 1;
        requestData();
    }

    public void setOnLoadingViewFinishListener(PositionCallback onLoadingViewFinishListener) {
        this.onLoadingViewFinishListener = onLoadingViewFinishListener;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: real-name status, then alternate-partner status, then pay
        // password, then loaded header data. Only a user who passes all of them reaches the
        // withdrawal screen. A missing login user throws and is caught, so the tap does nothing.
        if(v == ll_apply_cash){
            try {
                User user = LoginManager.getInstance().getLoginUser().getUser();
                if(!user.isRealName()){
                    showRealNameDialog();
                }else if(user.isAlternatePerson()){
                    ToastUtils.showCenterToast("候补个人合伙人无法申请提现");
                }else if(!user.isSetPayPassword()){
                    showSettingPayPwdDialog();
                }else if(mAiJiaCenter != null){
                    Intent intent = new Intent(mActivity, ApplyCashActivity.class);
                    // The balance is passed as the display string from the header data, not as a
                    // number.
                    intent.putExtra("balance", mAiJiaCenter.getBalanceValue());
                    startActivity(intent);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }else if(v == ll_my_spread){
            startActivity(new Intent(mActivity, MySpreadActivity.class));
        }
    }

    private void showRealNameDialog() {
        // The dialog is built once on first use and reused on later taps.
        if(mToRealDialog == null){
            mToRealDialog = new CommonDialog(mActivity);
            mToRealDialog.setContentText("去实名认证才能申请提现")
                    .setLeftText("取消")
                    .setRightText("去认证")
                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            // The right button fetches the real-name record; its result routes to
                            // one of the real-name screens.
                            clickRealName();
                        }
                    });
        }
        mToRealDialog.show();
    }

    private void showSettingPayPwdDialog() {
        if(mSettingPayPwdDialog == null){
            mSettingPayPwdDialog = new CommonDialog(mActivity);
            mSettingPayPwdDialog.setContentText("申请提现需要设置支付密码")
                    .setLeftText("取消")
                    .setRightText("去设置")
                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            startActivity(new Intent(mActivity, SettingPayPasswordActivity.class));
                        }
                    });
        }
        mSettingPayPwdDialog.show();
    }

    private void clickRealName() {
        // The request is skipped when the user is not logged in or no presenter has been set, and
        // then no loading dialog appears.
        if (isLogin() && presenter != null) {
            showLoadingDialog("数据初始化");
            presenter.loadUserRealName();
        }
    }

    @Override
    public void onUserRealNameDetailSuccess(RealName realName) {
        hideLoadingDialog();
        // Routing by check status: null or 3 opens the edit screen, 1 opens the verifying screen,
        // and 2 opens the passed screen and updates the cached user. Any other status only hides
        // the dialog.
        if(realName == null || realName.getCheckStatus() == 3){
            Intent intent = new Intent(mActivity, RealNameEditActivity.class);
            intent.putExtra("realName", realName);
            this.startActivity(intent);
        }else if(realName.getCheckStatus() == 1){
            Intent intent = new Intent(mActivity, RealNameVerifyingActivity.class);
            intent.putExtra("realName", realName);
            this.startActivity(intent);
        }else if(realName.getCheckStatus() == 2){
            Intent intent = new Intent(mActivity, RealNamePassActivity.class);
            intent.putExtra("realName", realName);
            this.startActivity(intent);
            // The cached user is updated so later apply-cash taps see the new status without a
            // reload.
            resetLoginUserRealNameStatus();
        }
    }

    @Override
    public void onUserRealNameDetailError(int errorCode, String error) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(errorCode);
    }

    private void resetLoginUserRealNameStatus() {
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            // Writes 1 into the cached user's real-name field and stores the user back through
            // LoginManager. Any failure, such as a missing login user, is caught and printed.
            loginUser.getUser().setRealName(1);
            LoginManager.getInstance().setLoginUser(loginUser);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartnerAwardCashEvent(AmountValue amountValue) {
        if(amountValue != null){
            tv_balance.setText(amountValue.getValue());
        }
        mPage = 1;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiJiaHeaderDataEvent(Blank blank) {
        if (presenter != null) {
            presenter.loadAiJiaPartnerInfoByType(1);
        }
    }

    @Override
    public void onAiJiaPartnerInfoSuccess(int type, AiJiaCenterInfo aiJiaCenterInfo) {
        hideLoadingDialog();
        // A null result switches the header to its tap-to-refresh state.
        setAiJiaCenterInfo(aiJiaCenterInfo);
    }

    @Override
    public void onAiJiaPartnerInfoError(int type, int errorCode, String error) {
        // On error the header keeps whatever it showed before; only a toast and the sign-in check
        // follow.
        hideLoadingDialog();
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(errorCode);
    }
}
