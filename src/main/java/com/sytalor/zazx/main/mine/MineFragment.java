/*
 * Builds the user's profile page from two sources. The header (avatar, name, real-name label,
 * member level) comes from the stored login user in LoginManager. Balances and the two five-column
 * shortcut grids come from the presenter. The presenter arrives only through setPresenter, and
 * each use of it is null-checked. Its results come back through the MineContract.View2 callbacks,
 * which either fill views or open other screens. Before leaving for screens that may change user
 * data, the fragment sets isUpdateUserInfo. onResume and onHiddenChanged then reload the profile
 * and balances once and clear the flag.
 */
package com.sytalor.zazx.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.CenterChild;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.model.AccountHolder;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.account.AccountSafetyActivity;
import com.sytalor.zazx.adapters.CenterChildAdapter;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.facepay.FacePayActivity;
import com.sytalor.zazx.follow.MyFollowActivity;
import com.sytalor.zazx.member.MemberCenterActivity;
import com.sytalor.zazx.order.all.AllOrderActivity;
import com.sytalor.zazx.person.asset.MyAssetActivity;
import com.sytalor.zazx.person.info.PersonInfoActivity;
import com.sytalor.zazx.profit.apply.ApplyProfitActivity;
import com.sytalor.zazx.realname.RealNameEditActivity;
import com.sytalor.zazx.realname.RealNamePassActivity;
import com.sytalor.zazx.realname.RealNameVerifyingActivity;
import com.sytalor.zazx.setting.SettingActivity;
import com.sytalor.zazx.spread.MySpreadActivity;
import com.sytalor.zazx.views.AccountLayout;
import com.sytalor.zazx.views.MemberCenterLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LanLoadBaseFragment implements MineContract.View2, AccountLayout.OnAccountClickListener, MemberCenterLayout.MemberCenterListener {
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_identity)
    TextView tv_identity;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @BindView(R.id.tv_member)
    TextView tv_member;

    @BindView(R.id.tv_member_level)
    TextView tv_member_level;
    @BindView(R.id.rl_payment)
    RecyclerView rl_payment;
    @BindView(R.id.rl_account)
    RecyclerView rl_account;

    @BindView(R.id.ll_member_center)
    MemberCenterLayout ll_member_center;
    @BindView(R.id.ll_account)
    AccountLayout ll_account;

    /**
     * Avatar size in pixels, converted from 63dp when the instance is created. It is used as both
     * the width and height of the resized header image.
     */
    private int header_size = ResourceUtils.dpToPx(63f);

    private MineContract.Presenter presenter;

    /**
     * Set before navigating to screens that may change the profile or balances. updateUserInfo
     * consumes it, refreshing once and then resetting it.
     */
    private boolean isUpdateUserInfo = false;

    /**
     * Created on the first benefit tap by a user without real-name status, then reused on later
     * taps.
     */
    private CommonDialog mToRealDialog;
    /**
     * The latest balances from the presenter or from an AccountHolder event. They are forwarded to
     * ApplyProfitActivity and may still be null if no load has finished.
     */
    private MyAccount mMyAccount;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not kept here. presenter stays null until setPresenter is called.
        new MinePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // Marks the fragment as user-visible as a side effect of supplying the layout id.
        setUserVisibleHint(true);
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewFinish(View view) {
        setStatueBarViewHeight();
        // Both grids use five columns. In the payment grid, the tapped position doubles as the
        // order tab index.
        rl_payment.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rl_account.setLayoutManager(new GridLayoutManager(mActivity, 5));
        if (presenter != null) {
            presenter.loadOrderCenterItems();
            presenter.loadAccountCenterItems();
        }
    }

    public void setStatueBarViewHeight() {


        // Any failure here is printed and ignored so view setup can continue. One example is the
        // setting icon's params not being RelativeLayout params, which would make the cast throw.
        try {
            // 将设置按钮下移到状态栏下方
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                RelativeLayout.LayoutParams setting_layout_param = (RelativeLayout.LayoutParams) iv_setting.getLayoutParams();
                setting_layout_param.topMargin = statusBarHeight;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setListener() {
        ll_member_center.setOnMemberCenterClickListener(this);
        ll_account.setOnAccountClickListener(this);
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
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
        // The profile comes from the locally stored login user and the balances from the
        // presenter. The two load independently.
        setUserInfo();
        resetMyAccount();
    }

    public void resetMyAccount() {
        if (presenter != null) presenter.loadMyAccount();
    }

    private void setUserInfo() {
        // With no login user, or a login user without a User, nothing changes and the previous
        // texts stay.
        LoginUser loginUser = LoginManager.getInstance().getLoginUser();
        if (loginUser != null) {
            User user = loginUser.getUser();
            if (user != null) {
                // The avatar URL is the image base URL followed by the user's head image path. A
                // default header drawable is passed along with it.
                ImageLoader.loadBitmapResized(iv_header, AppContext.getImageBaseUrl() + user.getHeadImage(), R.drawable.icon_default_header, header_size, header_size);
                tv_name.setText(user.getNickName());
                tv_identity.setText(user.getRealNameStr());
                // Concatenating with an empty string turns the level into text; for example, a
                // level of 3 shows as "3".
                tv_member_level.setText("" + user.getMemberLevel());
                tv_member.setText(user.getMemberLevelStr());
            }
        }
    }


    @Override
    public void onInitCenterChildOne(List<CenterChild> centerChildren) {
        CenterChildAdapter adapter = new CenterChildAdapter(mActivity, centerChildren);
        rl_payment.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // A tap opens the order list on the tab matching the tapped index, so the third
                // item opens tab 2. When isLogin() is false, this listener opens nothing.
                if (isLogin()) {
                    Intent intent = new Intent(mActivity, AllOrderActivity.class);
                    intent.putExtra("tabIndex", i);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onInitCenterChildTwo(List<CenterChild> centerChildren) {
        CenterChildAdapter adapter = new CenterChildAdapter(mActivity, centerChildren);
        adapter.setStyle(1);
        rl_account.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Actions depend only on position, so the presenter must supply items in this
                // order: 0 account safety, 1 addresses, 2 follows, 3 the share web page, 4 the pay
                // QR code.
                if (position == 0) {
                    // Account safety can change user data, so the flag makes the page refresh when
                    // the user comes back.
                    isUpdateUserInfo = true;
                    startActivity(new Intent(mActivity, AccountSafetyActivity.class));
                } else if (position == 1) {
                    startActivity(new Intent(mActivity, AddressManagerActivity.class));
                } else if (position == 2) {
                    startActivity(new Intent(mActivity, MyFollowActivity.class));
                } else if (position == 3) {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", String.valueOf("share"));
                    startActivity(intent);
                } else if (position == 4) {
                    if (presenter != null) {
                        // The loading dialog stays up until onCreatePayQrCodeStringSuccess or
                        // onCreatePayQrCodeStringError hides it.
                        showLoadingDialog("数据初始化");
                        presenter.loadPayQrCode();
                    }
                }
            }
        });
    }

    @OnClick({2131689860, 2131689856, 2131689866, 2131689859, 2131689857, 2131689858})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            // These three views share one action. It starts person info for result code 1911,
            // which onActivityResult handles, and sets the flag so onResume also refreshes.
            case R.id.tv_edit_data:
            case R.id.tv_name:
            case R.id.iv_header:
                isUpdateUserInfo = true;
                startActivityForResult(new Intent(mActivity, PersonInfoActivity.class), 1911);
                break;
            case R.id.tv_identity:
                clickRealName();
                break;
            // Without a login nothing opens. With one, the order list starts without a tabIndex
            // extra.
            case R.id.tv_my_order:
                if (isLogin()) startActivity(new Intent(mActivity, AllOrderActivity.class));
                break;
        }
    }

    private void clickRealName() {
        if (!isLogin()) return; // 是否登录
        if (presenter != null) {
            // The dialog is hidden again in onUserRealNameDetailSuccess or
            // onUserRealNameDetailError.
            showLoadingDialog("数据初始化");
            presenter.loadRealNameDetail();
        }
    }

    @Override
    public void onUserRealNameDetailSuccess(RealName realName) {
        hideLoadingDialog();
        // The check status picks the screen. No record or status 3 opens the edit screen, 1 the
        // verifying screen, and 2 the passed screen. Any other status only hides the dialog. The
        // realName extra is attached even when it is null.
        if (realName == null || realName.getCheckStatus() == 3) {
            Intent intent = new Intent(mActivity, RealNameEditActivity.class);
            intent.putExtra("realName", realName);
            startActivity(intent);
        } else {
            if (realName.getCheckStatus() == 1) {
                Intent intent = new Intent(mActivity, RealNameVerifyingActivity.class);
                intent.putExtra("realName", realName);
                startActivity(intent);
            } else if (realName.getCheckStatus() == 2) {
                Intent intent = new Intent(mActivity, RealNamePassActivity.class);
                intent.putExtra("realName", realName);
                startActivity(intent);
                // After status 2, the stored login user is also marked as verified so the identity
                // label changes without a reload.
                resetLoginUserRealNameStatus();
            }
        }
    }

    @Override
    public void onUserRealNameDetailError(int code, String msg) {
        hideLoadingDialog();
        // Shows the server message, then lets showOtherLoginDialog react to the error code.
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }


    public void clearMyAccountShow() {
        // Resets all three balance texts to the zero amount. mMyAccount keeps its previous value.
        ll_account.setAiCao("0.00");
        ll_account.setAiMiao("0.00");
        ll_account.setAiCoupon("0.00");
    }


    @Override
    public void onMyAccountSuccess(MyAccount myAccount) {
        // Stored even when null, so a later benefit tap can pass null to ApplyProfitActivity. The
        // views are skipped when the account is null or the layout is not bound yet.
        mMyAccount = myAccount;
        if (myAccount != null && ll_account != null) {
            ll_account.setAiCao(myAccount.getAiCaoStr());
            ll_account.setAiMiao(myAccount.getAiMiaoStr());
            ll_account.setAiCoupon(myAccount.getAiCouponStr());
        }
    }

    @Override
    public void onMyAccountError(int code, String msg) {
        showOtherLoginDialog(code);
    }


    private void resetLoginUserRealNameStatus() {
        // A missing login user or User throws inside the try. The error is printed, and both the
        // label and the stored user stay as they were.
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            // Setting the flag to 1 changes what getRealNameStr returns. The modified user is then
            // handed back to LoginManager.
            loginUser.getUser().setRealName(1);
            tv_identity.setText(loginUser.getUser().getRealNameStr());
            LoginManager.getInstance().setLoginUser(loginUser);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemberCenterClick(View view) {
        isUpdateUserInfo = true;
        startActivity(new Intent(mActivity, MemberCenterActivity.class));
    }

    @Override
    public void onMyAssetClick(View view) {
        // Registers for AccountHolder events before the asset screen opens, so balance changes
        // made there reach onMyAccountChangeEvent. onResume unregisters when the user returns.
        registerEventBus();
        startActivity(new Intent(mActivity, MyAssetActivity.class));
    }

    @Override
    public void onMySpreadClick(View view) {
        startActivity(new Intent(mActivity, MySpreadActivity.class));
    }

    /**
     * Runs on the main thread and reuses onMyAccountSuccess, so an event updates both the balance
     * views and mMyAccount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAccountChangeEvent(AccountHolder holder) {
        if (holder != null) onMyAccountSuccess(holder.account);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering runs on every resume, pairing with registerEventBus in onMyAssetClick.
        // updateUserInfo then refreshes only if the flag was set.
        unRegisterEventBus();
        updateUserInfo();

    }

    @Override
    public void onDistributionClick(View view) {
        startActivity(new Intent(mActivity, ApplyDistributionActivity.class));
    }

    @Override
    public void onBenefitClick(View view) {

        if (!isLogin()) return; // 是否登录
        // A missing user throws and is swallowed, so the tap does nothing.
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            User user = loginUser.getUser();
            // Users without real-name status get a dialog whose right button starts the real-name
            // lookup. Alternate persons get a toast. Everyone else opens the profit application
            // with the last known balances and gets a refresh on return.
            if (!user.isRealName()) {
                if (mToRealDialog == null) {
                    mToRealDialog = new CommonDialog(mActivity);
                    mToRealDialog.setContentText(ResourceUtils.getString(R.string.string_real_name_not_tip))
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
            } else if (user.isAlternatePerson()) {
                ToastUtils.showCenterToast(ResourceUtils.getString(R.string.string_alternate_person_is_tip));
            } else {
                isUpdateUserInfo = true;
                Intent intent = new Intent(mActivity, ApplyProfitActivity.class);
                intent.putExtra("myAccount", mMyAccount);
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The flag is set first, so becoming visible always forces a refresh, even if nothing
            // else asked for one.
            isUpdateUserInfo = true;
            updateUserInfo();
        }
    }


    /***
     * 更新用户信息和账户信息
     */
    private void updateUserInfo() {
        // The balances request goes out before the profile texts are set. Clearing the flag
        // afterwards means later resumes do nothing until something sets it again.
        if (isUpdateUserInfo) {
            resetMyAccount();
            setUserInfo();
            isUpdateUserInfo = false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Only request 1911 is handled, which reloads the
        // header from the stored login user.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1911:
                setUserInfo();
                break;
        }
    }

    @Override
    public void onCreatePayQrCodeStringSuccess(String code) {
        hideLoadingDialog();
        Intent intent = new Intent(mActivity, FacePayActivity.class);
        intent.putExtra("qrCodeString", code);
        startActivity(intent);
        // The flag is set after the pay screen is launched, so balances refresh when the user
        // leaves it.
        isUpdateUserInfo = true;
    }

    @Override
    public void onCreatePayQrCodeStringError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(code);
    }
}
