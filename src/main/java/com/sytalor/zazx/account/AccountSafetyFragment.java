/*
 * Builds the security-center list of four rows (phone, real-name, login password, pay password)
 * and routes row clicks to the presenter, a password dialog or follow-up screens. The presenter
 * attaches itself in onCreate. Before each presenter request the fragment shows a loading dialog,
 * and the matching success or error callback hides it. Each row's view id equals its index, so
 * onClick and onResume depend on that order. When a click leads to a screen that may change
 * real-name or pay-password status, a flag and a row index are recorded, and onResume refreshes
 * only that row's icon.
 */
package com.sytalor.zazx.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.dialog.UpdatePwdDialog;
import com.sytalor.zazx.password.SettingPayPasswordActivity;
import com.sytalor.zazx.password.UpdatePayPasswordActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AccountSafetyFragment extends LanLoadBaseFragment implements View.OnClickListener,AccountSafetyContract.SafetyView, UpdatePwdDialog.UpdatePwdListener {
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Set by the presenter's constructor through setPresenter; the null checks in onClick and
     * onUpdatePwdClick cover the time before that.
     */
    private AccountSafetyContract.Presenter presenter;
    /**
     * Row views in creation order, so a row's index here equals its id and its position in the
     * title array.
     */
    private List<View> mViewChildList = new ArrayList<>();
    //数据发生更改,需要刷新
    private boolean isUpdateData = false;
    /**
     * Row to refresh on resume: 1 for real-name, 3 for pay password.
     */
    private int updatePosition;
    /**
     * Created on the first login-password click and reused afterwards, so its listener is set only
     * once.
     */
    private UpdatePwdDialog mUpdatePwdDialog;

    /**
     * Row height in pixels, converted from 65dp in initViewFinish before any row is built.
     */
    private int dp_item_height;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter on this fragment, so the presenter reference is
        // stored there and not taken from this expression.
        new AccountSafetyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_account_safety;
    }

    @Override
    protected void initViewFinish(View view) {
        // Must run before initViewData, which uses this height in every row's layout params.
        dp_item_height = ResourceUtils.dpToPx(65.0F);
        LayoutInflater from = LayoutInflater.from(mActivity);
        initViewData(from);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    private void initViewData(LayoutInflater from) {
        String[] mTitleStrArr = {"手机认证", "实名认证", "登录密码", "支付密码"};
        for (int i = 0; i < mTitleStrArr.length; i++) {
            // Inflated without a parent; the layout params passed to addView supply the width and
            // height instead.
            View itemView = from.inflate(R.layout.item_account_safety, null);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_item_height);
            // The id is the loop index, 0 to 3, which onClick switches on to tell the rows apart.
            itemView.setId(i);
            ll_container.addView(itemView, param);
            mViewChildList.add(itemView);
            itemView.setOnClickListener(this);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            tv_name.setText(mTitleStrArr[i]);
            ImageView iv_name = itemView.findViewById(R.id.iv_icon);
            TextView tv_right = itemView.findViewById(R.id.tv_right);
            // Row 1 gets the yes icon only if the user is real-name verified and otherwise keeps
            // the layout's icon. Rows 0 and 2 always show the yes icon, and row 3 gets it first
            // and then has it overwritten by the pay-password status.
            if (i == 1) {
                //实名认证
                setUserRealNameStatus(iv_name);
            } else {
                iv_name.setImageResource(R.drawable.icon_safety_yes);
                if (i == 0) {
                    //手机认证
                    setMobileCheck(tv_right);
                    //清楚右侧图标
                    tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (i == 3) {
                    //支付密码
                    setPayPasswordStatus(iv_name);
                }
            }

        }
    }

    /***
     * 设置隐藏手机号码
     * ********/
    private void setMobileCheck(TextView tv_right) {
        try {
            // A null anywhere along the login-user chain throws and is caught, which leaves the
            // layout's text unchanged.
            String mobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();
            String hideNumber = StringUtils.maskPhoneNumber(mobile);
            tv_right.setText(hideNumber);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only ever sets the yes icon; when the login user or user is null, or the user is not
     * verified, the current icon is left unchanged.
     */
    private void setUserRealNameStatus(ImageView iv_name) {
        LoginUser loginUser = LoginManager.getInstance().getLoginUser();
        if (loginUser != null) {
            User user = loginUser.getUser();
            if (user != null && user.isRealName()) {
                iv_name.setImageResource(R.drawable.icon_safety_yes);
            }
        }
    }

    /**
     * Unlike the real-name row, this sets the yes or no icon explicitly, so a refresh can show
     * either state; a missing login user is caught and logged.
     */
    private void setPayPasswordStatus(ImageView iv_name) {
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            boolean isSetPayPassword = loginUser.getUser().isSetPayPassword();
            if (!isSetPayPassword) {
                iv_name.setImageResource(R.drawable.icon_safety_no);
            } else {
                iv_name.setImageResource(R.drawable.icon_safety_yes);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Row 0 (phone) has no case and falls to default, so a click on it does nothing.
        switch (v.getId()) {
            case 1:
                //实名认证
                if (presenter != null) {
                    // Hidden again in onUserRealNameDetailSuccess or onUserRealNameDetailError.
                    showLoadingDialog("数据初始化");
                    presenter.loadRealName();
                }
                break;
            case 2:
                //登录密码
                if (mUpdatePwdDialog == null) {
                    mUpdatePwdDialog = new UpdatePwdDialog(mActivity);
                    mUpdatePwdDialog.setOnUpdatePwdListener(this);
                }
                // Type 0 makes the presenter call modifyPassword; any other type takes the other
                // API branch.
                mUpdatePwdDialog.setType(0);
                mUpdatePwdDialog.show();
                break;
            case 3:
                //支付密码
                try {
                    LoginUser loginUser = LoginManager.getInstance().getLoginUser();
                    // Reads the cached login user; if it or its user is null, the exception is
                    // logged and no screen opens.
                    boolean isSetPayPassword = loginUser.getUser().isSetPayPassword();
                    if (isSetPayPassword) {
                        //修改支付密码
                        startActivity(new Intent(mActivity, UpdatePayPasswordActivity.class));
                    } else {
                        //设置支付密码
                        isUpdateData = true;
                        // Only the first-time setup path schedules a refresh, because the row
                        // already shows the yes icon when a pay password exists.
                        updatePosition = 3;
                        startActivity(new Intent(mActivity, SettingPayPasswordActivity.class));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(AccountSafetyContract.Presenter presenter) {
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
    public void onUserRealNameDetailSuccess(RealName realName) {
        hideLoadingDialog();
        // Routing by check status: null or 3 opens the edit screen, 1 opens the verifying screen
        // and 2 opens the passed screen. Any other status only closes the loading dialog.
        if (realName == null || realName.getCheckStatus() == 3) {
            Intent intent = new Intent(mActivity, RealNameEditActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        } else if (realName.getCheckStatus() == 1) {
            Intent intent = new Intent(mActivity, RealNameVerifyingActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        } else if (realName.getCheckStatus() == 2) {
            // Only the passed case schedules a refresh of the real-name row on return.
            updatePosition = 1;
            isUpdateData = true;
            //通过
            Intent intent = new Intent(mActivity, RealNamePassActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        }
    }

    @Override
    public void onUserRealNameDetailError(int errorCode, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onUpdateLoginOrPayPwdSuccess() {
        ToastUtils.showCenterToast("修改成功");
        hideLoadingDialog();
        // Clears the dialog's fields so that a reopened dialog starts empty; the dialog itself is
        // not dismissed here.
        if (mUpdatePwdDialog != null)
            mUpdatePwdDialog.clearInputs();
    }

    @Override
    public void onUpdateLoginOrPayPwdError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }

    @Override
    public void onUpdatePwdClick(int type, String oldPwd, String newPwd) {
        if (presenter != null) {
            showLoadingDialog("正在修改");
            // The type comes from the dialog, which onClick set to 0 for the login password.
            presenter.updatePwd(type,oldPwd,newPwd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from a screen opened in onClick or onUserRealNameDetailSuccess. For
        // example, after a pay password is first set, updatePosition 3 re-reads isSetPayPassword
        // and row 3 switches to the yes icon.
        if (isUpdateData) {
            try {
                View childView = mViewChildList.get(updatePosition);
                ImageView iv_icon = childView.findViewById(R.id.iv_icon);
                if (updatePosition == 1) {
                    setUserRealNameStatus(iv_icon);
                }
                if (updatePosition == 3) {
                    setPayPasswordStatus(iv_icon);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reset even if the refresh threw, so each recorded change triggers at most one
            // refresh.
            isUpdateData = false;
        }
    }
}
