/*
 * Shows a store account header (name, income, balance) above a list of either payment-receipt
 * records or withdrawal records, and offers three header actions: apply for a withdrawal, collect
 * a payment by scanning a user's QR code, and open the give screen. requestData picks a presenter
 * load from mTabIndex and mPage, and the presenter answers through the refresh and load-more
 * callbacks, which refill mAiJiaCenterList and set the adapter's tab and empty types before the
 * base list redraws. A collection runs as amount dialog, then camera permission, then
 * CaptureActivity, then onActivityResult, then presenter.scanQrCodePay, and on success reloads the
 * list, posts events and adds the amount to the header locally. mAmount links the dialog step to
 * the later scan result, and mAiJiaCenter holds the header data that a withdrawal needs.
 */
package com.sytalor.zazx.home.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.model.AmountLabel;
import com.sytalor.comm.model.Blank;
import com.sytalor.comm.model.Frame;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AiJiaCenterAdapter;
import com.sytalor.zazx.dialog.StoreReceivablesDialog;
import com.sytalor.zazx.home.AiJiaCenterContract;
import com.sytalor.zazx.home.CenterPresenterImpl;
import com.sytalor.zazx.home.aimiao.GiveAiMiaoActivity;
import com.sytalor.zazx.home.cash.ApplyCashActivity;
import com.sytalor.zazx.home.cash.CashSuccessActivity;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zazx.password.SettingPayPasswordActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;
import com.sytalor.zazx.views.PartnerCenterBottomTabLayout;
import com.sytalor.zazx.callback.PositionCallback;
import com.sytalor.zxing.activity.CaptureActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the presenter contract, the listener for the receivables dialog and the
 * listener for the header's two record tabs.
 */
public class UnderLineStoreFragment extends LanLoadBaseListFragment implements View.OnClickListener, StoreReceivablesDialog.ReceivablesListener,
        AiJiaCenterContract.ReceiptCashView, PartnerCenterBottomTabLayout.BottomTabClickListener{
    private PartnerCenterBottomTabLayout ll_tab_bottom;
    private TextView tv_store_name;
    private TextView tv_income;
    private TextView tv_balance;
    private TextView tv_tab_bottom_left;
    private TextView tv_tab_bottom_center;
    private TextView tv_tab_bottom_right;
    private CommonDialog mToRealDialog;
    private CommonDialog mSettingPayPwdDialog;
    /**
     * Told position 2 once the header views are bound; it must be set before view setup to receive
     * that call.
     */
    private PositionCallback onLoadingViewFinishListener;
    /**
     * Null means no header data has loaded, so withdrawals are not started and the header shows a
     * tap-to-refresh placeholder.
     */
    private AiJiaCenterInfo mAiJiaCenter;
    /**
     * Shared with the adapter and refilled in place. After any refresh that yields no items it
     * holds one blank AiJiaCenter as a placeholder row.
     */
    private List<AiJiaCenter> mAiJiaCenterList = new ArrayList<>();
    private AiJiaCenterAdapter mAiJiaCenterAdapter;
    private StoreReceivablesDialog mStoreReceivablesDialog;
    /**
     * Kept between the dialog and the scan result, which arrives later in onActivityResult. It is
     * parsed as a double in resetBalanceInfo.
     */
    private String mAmount;
    /**
     * 0 loads receipt records and any other value loads withdrawal records. It is also passed
     * through to the presenter.
     */
    private int mTabIndex = 0;

    private AiJiaCenterContract.CenterPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The created presenter is not kept here. The presenter field is filled only through
        // setPresenter, and every presenter call below is skipped while it is still null.
        new CenterPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this marks the fragment as visible to the user.
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View rootView) {
        super.initViewFinish(rootView);
        // Inflated with no parent, so the root's layout params are not applied, which is why
        // full-width, wrap-height params are set explicitly on the next line.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_under_line_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(headerView);
        // Pull-to-refresh and paging are switched off in the view, so the list is reloaded through
        // requestData with mPage reset to 1.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        ll_tab_bottom = headerView.findViewById(R.id.ll_tab_bottom);
        // The two tabs are receipt records (index 0) and withdrawal records (index 1), matching
        // the branches in requestData.
        ll_tab_bottom.setTabTexts("收款记录", "提现记录");
        tv_store_name = headerView.findViewById(R.id.tv_store_name);
        tv_income = headerView.findViewById(R.id.tv_income);
        tv_balance = headerView.findViewById(R.id.tv_balance);
        tv_tab_bottom_left = headerView.findViewById(R.id.tv_tab_bottom_left);
        tv_tab_bottom_center = headerView.findViewById(R.id.tv_tab_bottom_center);
        tv_tab_bottom_right = headerView.findViewById(R.id.tv_tab_bottom_right);
        if(onLoadingViewFinishListener != null){
            onLoadingViewFinishListener.onPositionChanged(2);
        }
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        mAiJiaCenterAdapter = new AiJiaCenterAdapter(mActivity, mAiJiaCenterList);
        // Starting tab type before any data arrives. The refresh callbacks overwrite it.
        mAiJiaCenterAdapter.setTabType(0);
        return mAiJiaCenterAdapter;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Uses the header views bound in initViewFinish, which must already have run or these
        // references are null.
        ll_tab_bottom.setOnPartnerCenterListener(this);
        tv_tab_bottom_left.setOnClickListener(this);
        tv_tab_bottom_center.setOnClickListener(this);
        tv_tab_bottom_right.setOnClickListener(this);
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try{
                    // two header rows precede the list items
                    AiJiaCenter aiJiaCenter = mAiJiaCenterList.get(position - 2);
                    // Only tab type 1, set after a non-empty withdrawal-record refresh, opens a
                    // detail screen. Other types, including placeholder type 2, ignore clicks, and
                    // a bad index is caught and only logged.
                    switch (mAiJiaCenterAdapter.getTabType()){
                        case 1:
                            Intent intent = new Intent(mActivity, CashSuccessActivity.class);
                            intent.putExtra("awardId", aiJiaCenter.getId());
                            startActivity(intent);
                            break;
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: real-name status, then the alternate-person block, then the pay
        // password. Only after all three pass and header data exists does the withdrawal screen
        // open. A missing login user throws and is caught.
        if(v == tv_tab_bottom_left){// 申请提现
            try{
                LoginUser loginUser = LoginManager.getInstance().getLoginUser();
                User user = loginUser.getUser();
                if(!user.isRealName()){
                    showRealNameDialog();
                } else if (user.isAlternatePerson()){
                    ToastUtils.showCenterToast("候补个人合伙人无法申请提现");
                }else if(!user.isSetPayPassword()){
                    showSettingPayPwdDialog();
                } else {
                    if(mAiJiaCenter != null){
                        // Registers for events before leaving, so an AmountLabel event posted
                        // while the withdrawal screen is in front reaches
                        // onUnderLineAwardCashEvent; onResume unregisters again on return.
                        registerEventBus();
                        Intent intent = new Intent(mActivity, ApplyCashActivity.class);
                        intent.putExtra("balance", mAiJiaCenter.getBalanceValue());
                        intent.putExtra("fromUnLine", true);
                        startActivity(intent);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

        } else if(v == tv_tab_bottom_center){// 收款给用户
            // Built once and reused. Back can cancel it but a touch outside cannot, and its amount
            // comes back through onReceivablesAmount.
            if(mStoreReceivablesDialog == null){
                mStoreReceivablesDialog = new StoreReceivablesDialog(mActivity);
                mStoreReceivablesDialog.setCanceledOnTouchOutside(false);
                mStoreReceivablesDialog.setCancelable(true);
                mStoreReceivablesDialog.setOnStoreReceivablesListener(this);
            }
            mStoreReceivablesDialog.show();
        } else if(v == tv_tab_bottom_right){// 给用户爱喵
            startActivity(new Intent(mActivity, GiveAiMiaoActivity.class));
        }
    }

    private void showRealNameDialog(){
        // Created lazily and reused. The left button has no action here, and the right one starts
        // the real-name status lookup.
        if(mToRealDialog == null){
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

    private void showSettingPayPwdDialog(){
        // Same lazy single-instance pattern as the real-name dialog. Its right button opens the
        // pay-password setup screen.
        if(mSettingPayPwdDialog == null){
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
                            startActivity(new Intent(mActivity, SettingPayPasswordActivity.class));
                        }
                    });
        }
        mSettingPayPwdDialog.show();
    }

    private void clickRealName(){
        // Runs only when logged in and a presenter exists. The answer arrives in
        // onUserRealNameDetailSuccess or onUserRealNameDetailError, both of which hide the loading
        // dialog.
        if(isLogin() && presenter != null){
            showLoadingDialog("数据初始化");
            presenter.loadUserRealName();
        }
    }

    @Override
    public void onPartnerCenterBottomTabClick(int position) {
        showLoadingDialog("正在加载");
        // Switching tabs resets to page 1. The old rows stay visible until the refresh callback
        // clears them.
        mTabIndex = position;
        mPage = 1;
        requestData();
    }

    @Override
    protected void initData() {
        // Subscribes to events and loads page 1 of the current tab, which is tab 0 on first load.
        registerEventBus();
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if(presenter != null){
            if(mTabIndex == 0){// 收款记录
                // Both loads ask for pages of 10 items.
                presenter.loadReceiptCashRecordList(mTabIndex, mPage, 10);
            } else {// 提现记录
                presenter.loadUnderLineTakeCashList(mTabIndex, mPage, 10);
            }
        }
    }

    /**
     * Must run after initViewFinish, because it writes to the header views. Null data shows zero
     * amounts and makes the name tap reload the hosting PartnerCenterActivity; real data removes
     * that tap handler.
     */
    public void setAiJiaCenterInfo(AiJiaCenterInfo mAiJiaCenterInfo){
        this.mAiJiaCenter = mAiJiaCenterInfo;
        if(mAiJiaCenterInfo != null){
            tv_store_name.setText(this.mAiJiaCenter.getGradeValue());
            tv_balance.setText(this.mAiJiaCenter.getBalanceValue());
            tv_income.setText(this.mAiJiaCenter.getIncomeValue());
            tv_store_name.setOnClickListener(null);
        } else {
            tv_store_name.setText("点击刷新");
            tv_income.setText("¥ 0.00");
            tv_balance.setText("¥ 0.00");
            tv_store_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mActivity instanceof PartnerCenterActivity){
                        ((PartnerCenterActivity)mActivity).initData();
                    }
                }
            });
        }
    }

    public void setOnLoadingViewFinishListener(PositionCallback onLoadingViewFinishListener) {
        this.onLoadingViewFinishListener = onLoadingViewFinishListener;
    }

    @Override
    public void setPresenter(AiJiaCenterContract.CenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether results can still be delivered, which is true only while the
        // fragment is attached.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onReceiptCashRecordListRefreshSuccess(ResultList<AiJiaCenter> list, int type) {
        hideLoadingDialog();
        this.mAiJiaCenterList.clear();
        if(list != null){
            List<AiJiaCenter> list2 = list.getList();
            if(list2 != null){
                this.mAiJiaCenterList.addAll(list2);
            }
        }
        if(mAiJiaCenterList.isEmpty()){
            mAiJiaCenterList.add(new AiJiaCenter());
            mAiJiaCenterAdapter.setTabType(2);
        } else {
            mAiJiaCenterAdapter.setTabType(5);
        }
        mAiJiaCenterAdapter.setEmptyType(2);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onReceiptCashRecordListRefreshError(int code, String error) {
        hideLoadingDialog();
        // A failed load shows the same placeholder state as an empty result, so rows from the
        // previous tab never remain, then shows the error and passes the code to
        // showOtherLoginDialog.
        this.mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mAiJiaCenterAdapter.setTabType(2);
        mAiJiaCenterAdapter.setEmptyType(2);
        refreshSuccess(mAiJiaCenterList);
        ToastHelper.showCenterToast(error);
        showOtherLoginDialog(code);
    }

    @Override
    public void onReceiptCashRecordListLoadMoreSuccess(ResultList<AiJiaCenter> list) {
        hideLoadingDialog();
        if(list != null){
            List<AiJiaCenter> list2 = list.getList();
            if(list2 != null){
                this.mAiJiaCenterList.addAll(list2);
                loadMoreSuccess(list2.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onReceiptCashRecordListLoadMoreError(int code, String error) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(code);
    }

    @Override
    public void onUnderLineTakeCashListRefreshSuccess(ResultList<AiJiaCenter> list, int type) {
        hideLoadingDialog();
        this.mAiJiaCenterList.clear();
        if(list != null){
            List<AiJiaCenter> list2 = list.getList();
            if(list2 != null){
                this.mAiJiaCenterList.addAll(list2);
            }
        }
        if(mAiJiaCenterList.isEmpty()){
            mAiJiaCenterList.add(new AiJiaCenter());
            mAiJiaCenterAdapter.setTabType(2);
        } else {
            mAiJiaCenterAdapter.setTabType(1);
        }
        mAiJiaCenterAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);
    }

    @Override
    public void onUnderLineTakeCashListRefreshError(int code, String error) {
        hideLoadingDialog();
        // Placeholder state as in the empty case, with empty type 1 to match the withdrawal tab.
        this.mAiJiaCenterList.clear();
        mAiJiaCenterList.add(new AiJiaCenter());
        mAiJiaCenterAdapter.setTabType(2);
        mAiJiaCenterAdapter.setEmptyType(1);
        refreshSuccess(mAiJiaCenterList);
        ToastHelper.showCenterToast(error);
        showOtherLoginDialog(code);
    }

    @Override
    public void onUnderLineTakeCashListLoadMoreSuccess(ResultList<AiJiaCenter> list) {
        hideLoadingDialog();
        if(list != null){
            List<AiJiaCenter> list2 = list.getList();
            if(list2 != null){
                this.mAiJiaCenterList.addAll(list2);
                loadMoreSuccess(list2.size());
            } else {
                loadMoreSuccess(0);
            }
        } else {
            loadMoreSuccess(0);
        }
    }

    @Override
    public void onUnderLineTakeCashListLoadMoreError(int code, String error) {
        hideLoadingDialog();
        loadMoreError();
        showOtherLoginDialog(code);
    }

    @Override
    public void onUserRealNameDetailSuccess(RealName realName) {
        hideLoadingDialog();
        // Routes by check status: null or 3 opens the edit screen, 1 the pending screen, and 2 the
        // passed screen plus a local status update. Any other status opens nothing.
        if(realName == null || realName.getCheckStatus() == 3){// 未提交审核 或 被驳回
            Intent intent = new Intent(mActivity, RealNameEditActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        } else if(realName.getCheckStatus() == 1){// 待审核
            Intent intent = new Intent(mActivity, RealNameVerifyingActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        } else if(realName.getCheckStatus() == 2){// 审核通过
            Intent intent = new Intent(mActivity, RealNamePassActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
            resetLoginUserRealNameStatus();
        }
    }

    /**
     * Marks the cached login user as real-name verified and saves it back, so the stored user
     * matches the passed check without another fetch. Failures are caught and only logged.
     */
    private void resetLoginUserRealNameStatus(){
        try{
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            User user = loginUser.getUser();
            user.setRealName(1);
            LoginManager.getInstance().setLoginUser(loginUser);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUserRealNameDetailError(int code, String error) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Event subscriptions therefore last only from a register call until the next resume.
        unRegisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN , sticky = false)
    public void onUnderLineAwardCashEvent(AmountLabel cashAward){
        if(cashAward != null){
            tv_balance.setText(cashAward.getLabel());
        }
        mPage = 1;
        requestData();
    }

    @Override
    public void onReceivablesAmount(String amount) {
        // Stored first because the scan result comes back asynchronously and is paid with this
        // amount.
        mAmount = amount;
        startQrCode();
    }

    private void startQrCode(){
        // If camera permission is refused, the user only sees a toast and the collection stops
        // there.
        PermissionRequest.of(mActivity).permissions(PermissionNames.CAMERA).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent= new Intent(mActivity, CaptureActivity.class);
                // Request code REQUEST_CODE_9 must match the check in onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_CODE_9);
            }

            @Override
            public void onDenied() {
                ToastUtils.showLongCenterToast(ResourceUtils.getString(R.string.string_camera_permission_tip));
            }
        }).request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode == Constants.REQUEST_CODE_9 && resultCode == Activity.RESULT_OK){
            // Only a RESULT_OK for code REQUEST_CODE_9 is handled. The data and its extras are then
            // expected to be present, since nothing here checks them for null.
            Bundle b=data.getExtras();
            String qrCode = b.getString("qr_scan_result");
            LogUtils.legendError("扫描结果 = " + qrCode);
            scanQrCodePay(qrCode);
        }
    }

    private void scanQrCodePay(String qrCode){
        // The loading dialog cannot be dismissed while a payment runs. Both payment callbacks
        // restore it.
        if(presenter != null){
            showLoadingDialog("正在收款");
            setLoadingDialogNotCanHide();
            presenter.scanQrCodePay(qrCode, mAmount);
        }
    }

    @Override
    public void onScanQrCodePaySuccess(Object object) {
        hideLoadingDialog();
        setLoadingDialogCanHide();
        mPage = 1;
        requestData();
        EventBus.getDefault().post(new Frame());
        EventBus.getDefault().post(new Blank());
        Intent intent = new Intent(mActivity, ReceivablesSuccessActivity.class);
        intent.putExtra("amount", mAmount);
        startActivity(intent);
        resetBalanceInfo();
    }

    @Override
    public void onScanQrCodePayError(int code, String error) {
        hideLoadingDialog();
        setLoadingDialogCanHide();
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(code);
    }

    /**
     * Example: income "100.00", balance "50.00" and mAmount "20" give 120.0 and 70.0, which are
     * formatted and redrawn. If any of the three strings fails to parse, the header stays
     * unchanged.
     */
    private void resetBalanceInfo(){
        if(mAiJiaCenter != null){
            try{
                String income = mAiJiaCenter.getIncomeValue();
                String balance = mAiJiaCenter.getBalanceValue();
                double amount = Double.parseDouble(mAmount);
                double incomeD = Double.valueOf(income);
                double balanceD = Double.valueOf(balance);
                double incomeDD = ArithUtils.add(incomeD, amount);
                double balanceDD = ArithUtils.add(balanceD, amount);
                mAiJiaCenter.setIncomeValue(StringUtils.formatDecimal(incomeDD));
                mAiJiaCenter.setBalanceValue(StringUtils.formatDecimal(balanceDD));
                setAiJiaCenterInfo(mAiJiaCenter);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Posted so the keyboard attached to the receivables dialog is hidden after the pause work
        // finishes.
        tv_tab_bottom_center.post(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideDialogKeyboard(mStoreReceivablesDialog);
            }
        });
    }

    // 爱集中心需要更新首次数据信息
    @Subscribe(threadMode = ThreadMode.MAIN , sticky = false)
    public void onAiJiaHeaderDataEvent(Blank blank){
        // Refetches header data with type 3 whenever a Blank event arrives while registered,
        // including the one this fragment posts after a successful payment.
        if(presenter != null){
            presenter.loadAiJiaPartnerInfoByType(3);
        }
    }
    @Override
    public void onAiJiaPartnerInfoSuccess(int type, AiJiaCenterInfo aiJiaCenterInfo) {
        hideLoadingDialog();
        setAiJiaCenterInfo(aiJiaCenterInfo);
    }

    @Override
    public void onAiJiaPartnerInfoError(int type, int code, String error) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(error);
        showOtherLoginDialog(code);
    }
}
