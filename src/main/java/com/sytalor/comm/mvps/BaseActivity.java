/*
 * Base class for the app's activities. onCreate inflates getLayoutId, sets a transparent status
 * bar and binds ButterKnife views, then calls initViews, initData and initListeners in that order.
 * It keeps a counted loading dialog and a CompositeDisposable that is created on demand and
 * disposed in onDestroy. It also holds shared dialogs for a login elsewhere and for fatal errors.
 * Resume and pause go to MobclickAgent, and activity results go to UMShareAPI. A Spacer posted on
 * EventBus finishes every registered activity.
 */
package com.sytalor.comm.mvps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.dialogs.LoadingDialog;
import com.sytalor.comm.dialogs.OtherLoginDialog;
import com.sytalor.comm.dialogs.PermissionDialog;
import com.sytalor.comm.model.Spacer;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.utils.FragmentUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {
    protected LoadingDialog loadingDialog;
    /**
     * Together with responseCount, this counts showLoadingDialog calls, so the dialog closes only
     * when the hides have caught up.
     */
    public volatile int requestCount;
    public volatile int responseCount;
    protected CompositeDisposable compositeDisposable;
    private OtherLoginDialog otherLoginDialog;
    private PermissionDialog errorDialog;
    /**
     * Name reported to analytics; it is filled in on the first onResume or onPause.
     */
    private String activityName;

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setStatusBar();
        // Binding comes after setContentView so the views exist, and before initViews so that
        // bound fields are ready there.
        ButterKnife.bind(this);
        initViews();
        initData();
        initListeners();
    }

    protected void setStatusBar(){
        StatusBarUtils.setTransparentStatusBar(this);
    }

    /**
     * 设置为全屏显示
     */
    protected void setWindowSize(){
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Sizes the window to the screen size that ResourceUtils reports. onCreate does not call
        // this; a subclass must call it itself.
        params.width = ResourceUtils.getScreenWidth();
        params.height = ResourceUtils.getScreenHeight();
        dialogWindow.setAttributes(params);
    }

    /**
     * 初始化View
     */
    protected void initViews() {

    }

    /**
     * 初始数据
     */
    protected void initData() {

    }

    /**
     * 初始化监听
     */
    protected void initListeners() {

    }

    protected synchronized void showLoadingDialog(String message) {
        // Each call adds one to requestCount. The dialog is created once and reused, with its
        // message replaced on each call.
        requestCount ++;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected synchronized void hideLoadingDialog() {
        responseCount ++;
        // For example, two shows followed by one hide give 1 < 2, so the dialog stays. A second
        // hide gives 2 >= 2, which cancels it, resets both counters to 0 and makes it cancelable
        // again. If the dialog is not showing, the counters are not reset.
        if (responseCount >= requestCount && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            responseCount = 0;
            requestCount = 0;
            setLoadingDialogCanHide();
        }
    }

    /**
     * Stops back presses and outside touches from dismissing the dialog; the next completed
     * hideLoadingDialog restores back-press dismissal.
     */
    protected synchronized void setLoadingDialogNotCanHide() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    protected synchronized void setLoadingDialogCanHide() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    protected <T extends Fragment> T loadFragment(Class frag, Bundle bundle, int resId) {
        // Reuses a fragment already in the container; otherwise it builds one through
        // LanLoadBaseFragment.newInstance with the bundle as arguments.
        Fragment fragment = getSupportFragmentManager().findFragmentById(resId);
        if (fragment == null) {
            fragment = LanLoadBaseFragment.newInstance(frag, bundle);
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, resId);
        // The cast is unchecked, so a T that does not match the fragment's class fails at the
        // caller with a ClassCastException.
        return (T) fragment;
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 其他设备登录
     */
    public synchronized void showOtherLoginDialog(int errorCode) {
        // Only error code 804 shows the dialog; any other code does nothing.
        if(errorCode == 804){
            if (otherLoginDialog == null) {
                otherLoginDialog = new OtherLoginDialog(this);
            }

            if (!otherLoginDialog.isShowing()) {
                otherLoginDialog.show();
            }

            // The listener is set on every call, replacing the previous one. Dismissing the dialog
            // logs the user out and posts Spacer, which finishes every activity registered for
            // onOtherLoginEvent.
            otherLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        LoginManager.getInstance().logout();
                        EventBus.getDefault().post(new Spacer());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public synchronized PermissionDialog showDefaultErrorDialog() {
        return showErrorDialog(null);
    }

    /**
     * 显示错误对话框
     */
    public synchronized PermissionDialog showErrorDialog(String errorMsg) {
        // The dismiss listener is attached once, when the dialog is built, and dismissing always
        // finishes this activity.
        if (errorDialog == null) {
            errorDialog = new PermissionDialog(this);
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }

        // showDefaultErrorDialog passes null as the content here.
        errorDialog.setContent(errorMsg);

        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
        return errorDialog;
    }

    protected CompositeDisposable getCompositeDisposable() {
        // The container is created on first use, and onDestroy sets it back to null after
        // disposing it.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * 其他地方登陆 进行处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherLoginEvent(Spacer spacer) {
        // Only activities that called registerEventBus receive this event.
        finish();
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is also passed on to PermissionRequest.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityName == null) {
            activityName = FragmentUtils.getActivityName(this);
        }
        // Starts the analytics page and session for this activity; onPause ends both.
        MobclickAgent.onPageStart(activityName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityName == null) {
            activityName = FragmentUtils.getActivityName(this);
        }
        MobclickAgent.onPageEnd(activityName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (compositeDisposable != null) {
            // Disposing ends every subscription added to the container during this activity's
            // life.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }

        unRegisterEventBus();

        ToastUtils.cancelAllToasts();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that UMShareAPI can complete flows that return their result through this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
