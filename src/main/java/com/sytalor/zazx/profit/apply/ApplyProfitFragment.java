/*
 * Drives the subsidy application form. initData starts by loading the bottom tips. When they
 * arrive, the form is shown, the balance and member state are filled in, and the presenter is
 * asked to watch the amount field. Fee results from that watch flow into onGetServiceAmountSuccess
 * and then setTotalAmountInfo. Choosing a member type recomputes the same totals, and a chosen
 * bank card comes back through onActivityResult. applyProfit checks the card, amount, member type,
 * SMS code and a positive net amount before sending. The presenter answers through ApplyView
 * callbacks that close the loading dialog first.
 */
package com.sytalor.zazx.profit.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.model.Frame;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.dialog.MemberSelectDialog;
import com.sytalor.zazx.profit.bank.BankManagerActivity;
import com.sytalor.zazx.profit.traderecord.TradeRecordActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class ApplyProfitFragment extends LanLoadBaseFragment implements
        MemberSelectDialog.MemberSelectListener, ApplyProfitContract.ApplyView {

    @BindView(R.id.ll_container_apply_profit)
    LinearLayout ll_container_apply_profit;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_profit_tip)
    TextView tv_profit_tip;

    @BindView(R.id.tv_select_member)
    TextView tv_select_member;

    @BindView(R.id.edit_amount)
    EditText edit_amount;

    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.tv_profit_total_amount)
    TextView tv_profit_total_amount;

    @BindView(R.id.tv_select_card)
    TextView tv_select_card;

    @BindView(R.id.edit_msm_code)
    EditText edit_msm_code;

    @BindView(R.id.tv_send_sms)
    TextView tv_send_sms;

    @BindView(R.id.tv_profit_record)
    TextView tv_profit_record;

    /**
     * Resolved once in initViewFinish and reused to highlight every net amount span.
     */
    private int color_E64239;

    private ApplyProfitContract.Presenter presenter;
    private CommonDialog mRealNameDialog;

    /**
     * Chosen in the bank manager screen; applyProfit will not submit while this is null.
     */
    private BankCard mBankCard;
    /**
     * Null until the member dialog reports a choice; members do not need one, because isMember
     * lets applyProfit skip that check.
     */
    private MemberCardPrice mMemberCard;
    /**
     * Null until loadMemberCardInfo succeeds; it decides whether a tap opens the dialog at once or
     * has to fetch the list first.
     */
    private List<MemberCardPrice> mMemberCardList;

    /**
     * Fee returned for the current amount; it is added to the member price to make the total.
     */
    private int mServiceAmount;
    private long mAmount;
    /**
     * Never negative, because setTotalAmountInfo clamps it at 0, and 0 blocks submission.
     */
    private long mActualAmount;//实际补贴金额
    /**
     * Sent with the application: 0 for existing members, otherwise read from mMemberCard at submit
     * time.
     */
    private int mMemberType;
    private boolean isMember;

    private MemberSelectDialog mMemberSelectDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its constructor registers itself through setPresenter, so presenter is set once onCreate
        // returns.
        new ApplyProfitPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_apply_profit;
    }

    @Override
    protected void initViewFinish(View contentView) {
        color_E64239 = ResourceUtils.getColor(R.color.color_E64239);
        ll_container_apply_profit.setVisibility(View.GONE);
        tv_profit_total_amount.setText(String.format(ResourceUtils.getString(R.string.string_profit_amount), "0.00"));
        // Colors the "¥ 0.00" keyword inside the text set just above.
        SpanUtils.setColorKeywords(tv_profit_total_amount, color_E64239, "¥ 0.00");
    }

    @Override
    protected void setListener() {
        // Only the "查看补贴记录" phrase becomes clickable, and it opens the trade record screen.
        SpanUtils.setClickableKeywords(tv_profit_record, "查看补贴记录",
                ResourceUtils.getColor(R.color.color_1BAA4A), true, new SpanUtils.SpanClickListener() {
                    @Override
                    public void onSpanClick(View view) {
                        startActivity(new Intent(mActivity, TradeRecordActivity.class));
                    }
                }, "查看补贴记录");
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            showLoadingDialog("数据初始化");
            setLoadingDialogKeyBackFinish();
            presenter.loadBottomTip();
            try {
                // Members skip the card list fetch and use member type 0. For others the list is
                // fetched with false, so no dialog opens and the list is ready for the first tap.
                // Any exception while reading the login user is printed, and the tip request that
                // was already sent carries on.
                if (LoginManager.getInstance().getLoginUser().getUser().isMember()) {
                    mMemberType = 0;
                    isMember = true;
                } else {
                    //显示loading
                    showLoadingDialog("数据初始化");
                    presenter.loadMemberCardInfo(false);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_select_member, R.id.tv_select_card, R.id.tv_send_sms, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_member:
                // setBalanceAndMemberInfo marks this view selected for members, which locks the
                // member choice.
                if (!tv_select_member.isSelected()) {
                    //可以选择
                    if (mMemberCardList != null) {
                        showMemberSelectDialog();
                    } else {
                        //获取会员卡信息列表
                        showLoadingDialog("数据初始化");
                        // true makes onGetMemberCardInfoSuccess open the dialog as soon as the
                        // list arrives.
                        presenter.loadMemberCardInfo(true);
                    }
                }
                break;
            case R.id.tv_select_card:
                toSelectBankCard();
                break;
            case R.id.tv_send_sms:
                try {
                    String mobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();
                    if (presenter != null) {
                        showLoadingDialog("正在发送");
                        // The code goes to the logged-in user's mobile; the button's countdown
                        // text and enabled state come back through onSmsCodeSuccessIntervalTime.
                        presenter.sendSmsCode(mobile);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            case R.id.tv_submit:
                applyProfit();
                break;
        }
    }

    /**
     * 申请补贴
     */
    private void applyProfit() {
        if (mBankCard == null) {
            ToastUtils.showCenterToast("请选择银行卡");
        } else {
            String amountStr = edit_amount.getText().toString().trim();
            if (TextUtils.isEmpty(amountStr)) {
                ToastUtils.showCenterToast("请输入申请金额");
            } else {
                // The amount is read again at submit time, so the value sent matches the field's
                // current text.
                mAmount = Long.valueOf(amountStr);
                // Non-members must pick a member type. Members pass with the type set in initData,
                // unless a chosen card overrides it just below.
                if (!isMember && mMemberCard == null) {
                    ToastUtils.showCenterToast("请选择会员类型");
                } else {
                    if (mMemberCard != null) {
                        mMemberType = mMemberCard.getType();
                    }
                    String smsCode = edit_msm_code.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        ToastUtils.showCenterToast("请输入短信验证码");
                    } else {
                        //提交申请
                        if (mActualAmount == 0) {
                            // mActualAmount is 0 both when fees are equal to or larger than the
                            // amount and when no totals have been computed yet, so either case
                            // stops submission.
                            ToastUtils.showCenterToast("申请补贴金额不足以支付服务费");
                        } else {
                            if (presenter != null) {
                                showLoadingDialog("正在申请");
                                try {
                                    String mobile = LoginManager.getInstance()
                                            .getLoginUser().getUser().getMobile();
                                    // Sends the card id, requested amount, fee, member type and
                                    // the net amount shown in the totals line, together with the
                                    // SMS code for the user's mobile.
                                    presenter.applyProfit(mBankCard.getId(), mAmount, mServiceAmount,
                                            mMemberType, mActualAmount, mobile, smsCode);
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void showMemberSelectDialog() {
        // The dialog is built once and gets the list only at that point; later calls just show it
        // again.
        if (mMemberSelectDialog == null) {
            mMemberSelectDialog = new MemberSelectDialog(mActivity);
            mMemberSelectDialog.setCanceledOnTouchOutside(false);
            mMemberSelectDialog.setCancelable(true);
            mMemberSelectDialog.setOnMemberSelectListener(this);
            mMemberSelectDialog.setMembers(mMemberCardList);
        }
        mMemberSelectDialog.show();
    }

    private void toSelectBankCard() {
        try {
            boolean isRealName = LoginManager.getInstance().getLoginUser().getUser().isRealName();
            if (isRealName) {
                // REQUEST_CODE_3 is the request code matched in onActivityResult.
                startActivityForResult(new Intent(mActivity, BankManagerActivity.class),
                        Constants.REQUEST_CODE_3);
            } else {
                // The real-name prompt is built on first need and reused; its right button starts
                // the real-name status lookup in clickRealName.
                if (mRealNameDialog == null) {
                    mRealNameDialog = new CommonDialog(mActivity);
                    mRealNameDialog.setContentText(ResourceUtils.getString(R.string.string_not_real_name_tip));
                    mRealNameDialog.setRightText("去认证");
                    mRealNameDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onLeftClick(View view) {
                        }

                        @Override
                        public void onRightClick(View view) {
                            clickRealName();
                        }
                    });
                }
                mRealNameDialog.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bank selection that returns data replaces the card; a cancel keeps the
        // previous choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_3) {
                if (data != null) {
                    String bankName = data.getStringExtra("bankName");
                    mBankCard = (BankCard) data.getSerializableExtra("bank");
                    tv_select_card.setText(bankName);
                }
            }
        }
    }

    @Override
    public void setPresenter(ApplyProfitContract.Presenter presenter) {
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
    public void onInitApplyProfitBottomTipSuccess(List<String> tipList) {
        hideLoadingDialog();
        ll_container_apply_profit.setVisibility(View.VISIBLE);
        // Tips are joined with a newline between them, so ["A", "B"] becomes "A\nB" with no
        // trailing newline. A null list leaves the tip text untouched.
        if (tipList != null) {
            StringBuilder builder = new StringBuilder();
            int size = tipList.size();
            for (int i = 0; i < size; i++) {
                if (i != size - 1) {
                    builder.append(tipList.get(i) + "\n");
                } else {
                    builder.append(tipList.get(i));
                }
            }
            tv_profit_tip.setText(builder.toString());
        }
        // Balance and fee watching start only after the tips load; the error path leaves the form
        // hidden and offers a retry or exit dialog.
        setBalanceAndMemberInfo();
    }

    @Override
    public void onInitApplyProfitBottomTipError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        showKeyBackFinishDialog("数据初始化失败", "重试", "退出");
    }

    private void setBalanceAndMemberInfo() {
        try {
            // The account passed in by the activity is used first; without it, the balance comes
            // from the cached login user.
            MyAccount account = (MyAccount) getArguments().getSerializable("myAccount");
            String aiCaoStr;
            if (account != null) {
                aiCaoStr = account.getAiCaoStr();
            } else {
                aiCaoStr = LoginManager.getInstance().getLoginUser().getAccount().getAiCaoStr();
            }
            tv_balance.setText(aiCaoStr);
            User user = LoginManager.getInstance().getLoginUser().getUser();
            // For members, the member level label replaces the selector and its drawables are
            // removed. Its selected state makes onClick ignore further taps.
            if (user.isMember()) {
                isMember = true;
                tv_select_member.setText(user.getMemberLevelStr());
                tv_select_member.setCompoundDrawables(null, null, null, null);
                tv_select_member.setSelected(true);
            }
            if (presenter != null) {
                // The balance text is parsed as a double and given to the presenter together with
                // the amount field and loading dialog; if parsing throws, the error is printed and
                // no watch starts.
                presenter.watchServiceAmount(edit_amount, Double.valueOf(aiCaoStr), mLoadingDialog);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onGetMemberCardInfoSuccess(boolean isShow, List<MemberCardPrice> data) {
        hideLoadingDialog();
        // The list is cached even when the dialog is not shown, so the next tap opens it without
        // another fetch.
        mMemberCardList = data;
        if (isShow) {
            showMemberSelectDialog();
        }
    }

    @Override
    public void onGetMemberCardInfoError(int errorCode, String errorMsg) {
        hideLoadingDialog();
    }

    private void setTotalAmountInfo() {
        // Example: amount 100, member price 30 and fee 5 give a total of 35 and a net of 65. With
        // amount 20, the difference of -15 is clamped to 0. With no amount, the labels stay as
        // they are and only the net is reset.
        if (mAmount != 0) {
            int memberAmount = 0;
            if (mMemberCard != null) {
                memberAmount = mMemberCard.getPrice();
            }
            // Both parts are ints, and the sum is stored as a long to match mAmount.
            long total = memberAmount + mServiceAmount;
            tv_total.setText(String.valueOf(total));
            mActualAmount = mAmount - total;
            if (mActualAmount < 0) {
                mActualAmount = 0;
            }
            tv_profit_total_amount.setText(String.format(
                    ResourceUtils.getString(R.string.string_profit_amount), "" + mActualAmount));
            SpanUtils.setColorKeywords(tv_profit_total_amount, color_E64239, "¥ " + mActualAmount);
        } else {
            mActualAmount = 0;
        }
    }

    @Override
    public void onGetServiceAmountSuccess(String servicePrice) {
        hideLoadingDialog();
        String amountStr = edit_amount.getText().toString().trim();
        // The amount is read again here, because this callback follows the user's typing and
        // mAmount is needed for the totals computed below.
        mAmount = Long.valueOf(amountStr);
        // A missing fee counts as 0, so the total becomes just the member price.
        if (servicePrice == null) {
            servicePrice = "0";
        }
        mServiceAmount = Integer.valueOf(servicePrice);
        tv_service.setText(servicePrice);
        //总计
        setTotalAmountInfo();
    }

    @Override
    public void onGetServiceAmountError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
    }

    @Override
    public void onSmsCodeSuccessIntervalTime(String text, boolean enabled) {
        hideLoadingDialog();
        if (tv_send_sms != null) {
            tv_send_sms.setEnabled(enabled);
            tv_send_sms.setText(text);
        }
    }

    @Override
    public void onSmsCodeError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        if (tv_send_sms != null) {
            tv_send_sms.setEnabled(true);
        }
    }

    @Override
    public void onApplyProfitSuccess(ApplyProfit profit) {
        hideLoadingDialog();
        // Posts a new Frame on the default bus before this screen closes.
        EventBus.getDefault().post(new Frame());
        if (profit != null) {
            Intent successIntent = new Intent(mActivity, ApplyProfitSuccessActivity.class);
            successIntent.putExtra("detailId", profit.getId());
            startActivity(successIntent);
        }
        // The screen closes whether or not a detail page was opened for the result.
        mActivity.finish();
    }

    @Override
    public void onApplyProfitError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onMemberSelectClick(MemberCardPrice memberCardPrice) {
        // A null choice clears mMemberCard and leaves the label as it was; the totals are
        // recomputed either way.
        mMemberCard = memberCardPrice;
        if (mMemberCard != null) {
            tv_select_member.setText(
                    String.format(ResourceUtils.getString(R.string.string_member_price_tip),
                            mMemberCard.getName(), mMemberCard.getPrice()));
        }
        //总计
        setTotalAmountInfo();
    }

    private void clickRealName() {
        // Nothing happens for a user who is not logged in.
        if (isLogin()) {
            if (presenter != null) {
                showLoadingDialog("数据初始化");
                presenter.loadRealNameDetail();
            }
        }
    }

    @Override
    public void onUserRealNameDetailSuccess(@Nullable RealName realName) {
        hideLoadingDialog();
        if (realName != null) {
            // Status 3 opens the editor, 1 opens the pending screen, and 2 opens the passed screen
            // and updates the cached status. Any other status opens nothing.
            if (realName.getCheckStatus() == 3) {
                //重新编辑
                Intent editIntent = new Intent(mActivity, RealNameEditActivity.class);
                editIntent.putExtra("realName", realName);
                startActivity(editIntent);
            } else if (realName.getCheckStatus() == 1) {
                //已提交信息待审核
                Intent verifyingIntent = new Intent(mActivity, RealNameVerifyingActivity.class);
                verifyingIntent.putExtra("realName", realName);
                startActivity(verifyingIntent);
            } else if (realName.getCheckStatus() == 2) {
                //已通过
                Intent passIntent = new Intent(mActivity, RealNamePassActivity.class);
                passIntent.putExtra("realName", realName);
                startActivity(passIntent);
                //更新用户实名状态
                resetLoginUserRealNameStatus();
            }
        } else {
            // With no record yet, the editor opens and receives a null realName extra.
            Intent editIntent = new Intent(mActivity, RealNameEditActivity.class);
            editIntent.putExtra("realName", realName);
            startActivity(editIntent);
        }
    }

    /**
     * 更新用户实名认证状态
     */
    private void resetLoginUserRealNameStatus() {
        try {
            // The cached user's real-name flag is changed and stored back, so later isRealName
            // checks, such as the next bank card tap, read the new status.
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            User user = loginUser.getUser();
            //更改是否实名状态
            user.setRealName(1);
            //保存用户信息
            LoginManager.getInstance().setLoginUser(loginUser);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onUserRealNameDetailError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        showOtherLoginDialog(errorCode);
    }
}
