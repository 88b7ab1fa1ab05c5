/*
 * Base fragment that delays its setup until it is both visible and has its activity created.
 * lanLoad runs initViewFinish, setListener and initData once, after both setUserVisibleHint(true)
 * and onActivityCreated have happened, in either order. It keeps its content view across view
 * recreation, along with a counted loading dialog and a CompositeDisposable from onCreate to
 * onDestroy. It also offers dialogs that finish the activity on back and a reflective newInstance
 * factory. onInvisible is the hook for visible-to-invisible changes.
 */
package com.sytalor.comm.mvps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.dialogs.LoadingDialog;
import com.sytalor.comm.utils.FragmentUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 实现 onInvisible 方法，在页面第 visible -> invisible 时调用
 */
public abstract class LanLoadBaseFragment extends Fragment implements Serializable {

    /**
     * Captured in onCreate and null before it.
     */
    protected Activity mActivity;
    /**
     * 加载中对话框
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * Counted the same way as BaseActivity's requestCount and responseCount.
     */
    public volatile int mApiReqCount;
    public volatile int mApiResponseCount;
    protected View mContentView;
    private Unbinder unbinder;
    /**
     * 订阅者列表，用来进行释放
     */
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Holds the media chosen in a share dialog until the share info arrives; WebViewFragment sets
     * it.
     */
    protected SHARE_MEDIA mShareMedia;
    private String mActivityName;

    /**
     * 布局是否可见了
     */
    private boolean isVisible = false;

    /**
     * 布局是否创建完成了
     */
    private boolean isCreateViewFinish = false;

    /**
     * 是不是第一次初始化
     */
    private boolean isFirstInitData = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // A new container per onCreate. Subclasses hand it to presenters so that their requests
        // end in onDestroy.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivityName == null) {
            // Analytics page name, looked up once and reused on every resume and pause.
            mActivityName = FragmentUtils.getActivityName(getActivity());
        }
        MobclickAgent.onPageStart(mActivityName);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivityName == null) {
            mActivityName = FragmentUtils.getActivityName(getActivity());
        }
        MobclickAgent.onPageEnd(mActivityName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends any request still running for this fragment; the field is then set to
        // null.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }

        unRegisterEventBus();
        ToastUtils.cancelAllToasts();
        if (mLoadingDialog != null) {
            // Cancels the loading dialog so it is not left on screen after the fragment is gone.
            mLoadingDialog.cancel();
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    protected synchronized void showLoadingDialog() {
        showLoadingDialog("");
    }

    protected synchronized void showLoadingDialog(String message) {
        // Each call adds one to mApiReqCount. The dialog is created once on the host activity and
        // reused, with its message replaced on each call.
        mApiReqCount++;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    protected synchronized void hideLoadingDialog() {
        mApiResponseCount++;
        // Closes only when hides have caught up; for example, two shows and two hides give 2 >= 2,
        // which cancels the dialog and resets both counters to 0.
        if (mApiResponseCount >= mApiReqCount && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
            mApiResponseCount = 0;
            mApiReqCount = 0;
            setLoadingDialogCanHide();
        }
    }

    protected synchronized void setLoadingDialogNotCanHide() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
    }

    protected synchronized void setLoadingDialogCanHide() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(true);
    }

    private CommonDialog mKeyBackFinishDialog;

    /**
     * Shows a retry-or-leave dialog. The left button reruns initData, and the right button or a
     * first back press finishes the activity. The dialog is built once, and its texts and
     * listeners are replaced on each call.
     */
    protected synchronized void showKeyBackFinishDialog(String contentText,
                                                        String leftText,
                                                        String rightText) {
        if (mKeyBackFinishDialog == null) {
            mKeyBackFinishDialog = new CommonDialog(mActivity);
            mKeyBackFinishDialog.setCanceledOnTouchOutside(false);
            mKeyBackFinishDialog.setCancelable(true);
        }
        mKeyBackFinishDialog.setContentText(contentText);
        mKeyBackFinishDialog.setLeftText(leftText);
        mKeyBackFinishDialog.setRightText(rightText);
        mKeyBackFinishDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls initData directly, bypassing lanLoad's once-only guard.
                initData(); // 重试
            }

            @Override
            public void onRightClick(View v) {
                mActivity.finish(); // 返回
            }
        });
        mKeyBackFinishDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // A repeat count of 0 means holding back finishes the activity only once.
                // Returning false still lets the dialog handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mActivity.finish();
                }
                return false;
            }
        });
        mKeyBackFinishDialog.show();
    }

    /**
     * 取消 setLoadingDialogKeyBackFinish 设置的按键监听事件
     */
    protected synchronized void cancelLoadingDialogKeyBackFinish() {
        // setLoadingDialogCanHide creates the dialog if it is missing, so the next line never
        // finds it null.
        setLoadingDialogCanHide();
        mLoadingDialog.setOnKeyListener(null);
    }

    /**
     * 点击 back键，直接结束界面
     */
    protected synchronized void setLoadingDialogKeyBackFinish() {
        // Makes sure the dialog exists and is cancelable before the key listener is attached.
        setLoadingDialogCanHide();
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mActivity.finish();
                }
                return false;
            }
        });
    }

    /**
     * 显示异地登录对话框
     */
    public synchronized void showOtherLoginDialog(int errorCode) {
        // Only code 804 goes on. It is handed to a BaseActivity host so that one dialog serves the
        // whole activity; any other host gets nothing.
        if (errorCode == 804) {
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).showOtherLoginDialog(errorCode);
            }
        }
    }

    /**
     * Returns true only when a login user exists. Otherwise it starts the
     * "android.intent.action.LOGIN" screen and returns false; a throw also returns false.
     */
    protected boolean isLogin() {
        try {
            if (LoginManager.getInstance().getLoginUser() == null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.LOGIN");
                startActivity(intent);
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * fragment动态传参数
     */
    public static <T extends Fragment> T newInstance(Class clz, Bundle bundle) {
        Fragment instance = null;
        try {
            // Needs a public no-argument constructor. If reflection fails with one of the two
            // caught exceptions, the error is printed and null is returned.
            instance = (Fragment) clz.newInstance();
            instance.setArguments(bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return (T) instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so its state
        // survives.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        }

        // Bound on every onCreateView and unbound in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mContentView != null) {
            try {
                // Detaches the kept view from its old parent so it can be added to a new container
                // later; a null parent throws, and the catch swallows it.
                ViewGroup parent = (ViewGroup) mContentView.getParent();
                parent.removeView(mContentView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as created; if the fragment is already visible, lanLoad runs the setup
        // now.
        isCreateViewFinish = true;
        lanLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A false hint calls onInvisible every time, including before the view exists.
        if (getUserVisibleHint()) {
            isVisible = true;
            lanLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 懒加载
     */
    protected void lanLoad() {
        // All three flags must be true. For example, a true hint before onActivityCreated does
        // nothing, and onActivityCreated then runs the setup. Any later call is skipped because
        // isFirstInitData is false.
        if (isVisible && isCreateViewFinish && isFirstInitData) {
            isFirstInitData = false;
            // The setup order is views, then listeners, then data.
            initViewFinish(mContentView);
            setListener();
            initData();
        }
    }

    /**
     * 当界面第 visible -> invisible 的时候调用，如果要实现，就进行复写
     */
    protected void onInvisible() {

    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 当布局设置完成之后进行 UI的设置
     */
    protected abstract void initViewFinish(View contentView);

    /**
     * Called between initViewFinish and initData, so listeners are attached after the views are
     * set up and before data is loaded.
     */
    protected abstract void setListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

}
