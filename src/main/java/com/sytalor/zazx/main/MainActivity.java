/*
 * Hosts the app's main screen: a bottom tab bar whose five positions map, in order, to five
 * fragments that share one container and are shown and hidden rather than replaced. Setup runs
 * from the base class's lifecycle hooks. The presenter refreshes user info, and the location
 * permission result decides whether a foreground location service runs while the screen is paused.
 * EventBus login, logout and user-data events go to whichever tab fragments already exist, new
 * intents can switch to the car tab or open login, and two back presses within 1.5 seconds end the
 * process.
 */
package com.sytalor.zazx.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.model.Badge;
import com.sytalor.comm.model.Chip;
import com.sytalor.comm.model.Frame;
import com.sytalor.comm.model.Spacer;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.services.ApkUpdateChecker;
import com.sytalor.comm.services.LocationForegroundService;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.home.HomeFragment;
import com.sytalor.zazx.login.LoginActivity;
import com.sytalor.zazx.main.car.CarFragment;
import com.sytalor.zazx.main.mall.MallFragment;
import com.sytalor.zazx.main.mine.MineFragment;
import com.sytalor.zazx.main.near.NearFragment;
import com.sytalor.zazx.views.IndexBottomLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public class MainActivity extends BaseActivity implements MainContract.View2, IndexBottomLayout.OnBottomTabSwitchListener {

    private static final String TAG_FRAGMENT_HOME = "TAG_FRAGMENT_HOME";
    private static final String TAG_FRAGMENT_NEAR = "TAG_FRAGMENT_NEAR";
    private static final String TAG_FRAGMENT_MALL = "TAG_FRAGMENT_MALL";
    private static final String TAG_FRAGMENT_CAR = "TAG_FRAGMENT_CAR";
    private static final String TAG_FRAGMENT_MINE = "TAG_FRAGMENT_MINE";

    /**
     * Order matches the bottom tab positions passed to onTabSwitched, so position 0 is home and 4
     * is mine; it is also the scan order used to recover restored fragments.
     */
    private static final String[] TAG_FRAGMENT_LIST = new String[]{TAG_FRAGMENT_HOME, TAG_FRAGMENT_NEAR, TAG_FRAGMENT_MALL, TAG_FRAGMENT_CAR, TAG_FRAGMENT_MINE};

    /**
     * Static flag, true from onCreate until the next onPause; it is set back to true in
     * onResume.
     */
    public static boolean isForeground = false;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.tab_bottom)
    public IndexBottomLayout mIndexBottomLayout;

    /**
     * The fragment now visible in fl_container; it is null until the first showFragment, and that
     * null is what triggers the restore scan there.
     */
    private Fragment currentFragment;
    /**
     * Typed references are kept only for the tabs the event handlers call into; the near and mall
     * fragments are tracked by tag alone.
     */
    private HomeFragment homeFragment;
    private CarFragment carFragment;
    private MineFragment mineFragment;

    private MainContract.Presenter presenter;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Set from startLocation's result once location permission is granted; onPause starts the
     * service only when this is true.
     */
    private boolean hasLocation = false;
    /**
     * Built in initData and reused to start the service in onPause and to stop it in onResume and
     * onDestroy.
     */
    private Intent locationServiceIntent = null;

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Routes through setMainPresenter, which MainPresenter's constructor reaches through this
        // callback.
        setMainPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built before super.onCreate because its constructor calls setPresenter,
        // so presenter is already set when the base class runs initData and reloadUserInfo uses
        // it.
        new MainPresenter(this);
        super.onCreate(savedInstanceState);
        isForeground = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Mall is the tab shown on launch, index 2 of TAG_FRAGMENT_LIST.
        showFragment(TAG_FRAGMENT_MALL);
    }

    @Override
    protected void initData() {
        // Registered first so the @Subscribe handlers below receive events posted during the rest
        // of this setup.
        registerEventBus();

        LoginManager.getInstance().syncLogin();

        locationServiceIntent = new Intent();
        locationServiceIntent.setClass(this, LocationForegroundService.class);

        // Does nothing unless the presenter is already set.
        reloadUserInfo();

        ApkUpdateChecker.checkUpdate(this);
    }

    @Override
    protected void initListeners() {
        mIndexBottomLayout.setOnBottomTabSwitchListener(this);

        // The grant result feeds hasLocation; a denial only logs, which leaves hasLocation false,
        // so no service is started on pause.
        PermissionRequest.of(this).permissions(PermissionNames.LOCATION)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        hasLocation = SingletonLock.getInstance().startLocation(null);
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.legendError("申请定位权限失败");
                    }
                }).request();

        PermissionRequest.of(this).permissions(PermissionNames.BASIC)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    @Override
    public void onTabSwitched(int position) {
        // position is used directly as an array index, so it must be 0 to 4; for example, 3 shows
        // the car tab.
        showFragment(TAG_FRAGMENT_LIST[position]);
    }

    @Override
    public void onToLogin(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Shows the fragment for one tag in fl_container within a single transaction and hides the
     * previous one, so each tab keeps its state between switches.
     */
    private void showFragment(String destFragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment destFragment = fragmentManager.findFragmentByTag(destFragmentTag);
        // Only on the first call: after the activity is recreated, the FragmentManager may already
        // hold tab fragments, so each is re-linked to its typed field and hidden unless it is the
        // target, which keeps restored tabs from showing on top of each other.
        if (currentFragment == null) {
            for (String tag : TAG_FRAGMENT_LIST) {
                Fragment restored = fragmentManager.findFragmentByTag(tag);
                if (restored == null)
                    continue;
                if (restored instanceof HomeFragment)
                    homeFragment = (HomeFragment) restored;
                else if (restored instanceof CarFragment)
                    carFragment = (CarFragment) restored;
                else if (restored instanceof MineFragment)
                    mineFragment = (MineFragment) restored;
                if (restored != destFragment)
                    ft.hide(restored);
            }
        }
        // Reselecting the visible tab commits nothing; tapping mall while mall shows leaves the
        // transaction unused.
        if (currentFragment == null || destFragment != currentFragment) {
            if (currentFragment != null)
                ft.hide(currentFragment);
            if (destFragment == null) {
                // The typed fields are set here or from restored instances above, so they stay null
                // until their tab has been opened once; event handlers check them for null.
                destFragment = createFragment(destFragmentTag);
                ft.add(R.id.fl_container, destFragment, destFragmentTag);
            } else
                ft.show(destFragment);
            // Set before commit so that an immediate second call compares against the new tab,
            // even though commit only schedules the transaction.
            currentFragment = destFragment;
            ft.commit();
        }
    }

    /**
     * 创建fragment实例
     */
    private Fragment createFragment(String destFragmentTag) {
        Fragment fragment;
        // Any tag other than the first four falls to the else branch and yields a mine fragment.
        if (destFragmentTag.equals(TAG_FRAGMENT_HOME)) {
            homeFragment = LanLoadBaseFragment.newInstance(HomeFragment.class, null);
            fragment = homeFragment;
        } else if (destFragmentTag.equals(TAG_FRAGMENT_NEAR)) {
            fragment = LanLoadBaseFragment.newInstance(NearFragment.class, null);
        } else if (destFragmentTag.equals(TAG_FRAGMENT_MALL)) {
            fragment = LanLoadBaseFragment.newInstance(MallFragment.class, null);
        } else if (destFragmentTag.equals(TAG_FRAGMENT_CAR)) {
            // Only the car tab is created with arguments, a fromMain flag set to true.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromMain", true);
            carFragment = LanLoadBaseFragment.newInstance(CarFragment.class, bundle);
            fragment = carFragment;
        } else {
            mineFragment = LanLoadBaseFragment.newInstance(MineFragment.class, null);
            fragment = mineFragment;
        }

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The foreground service carries location only while this screen is not resumed; onResume
        // stops it again.
        if (hasLocation && locationServiceIntent != null) {
            startService(locationServiceIntent);
        }
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (locationServiceIntent != null) {
            stopService(locationServiceIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the location updates started in the permission callback and stops the service,
        // which may still run if the activity is destroyed without resuming.
        SingletonLock.getInstance().stopLocation();
        if (locationServiceIntent != null) {
            stopService(locationServiceIntent);
        }
    }

    private void refreshBottomTab() {
        // Runs after 100 ms on the container's message queue; mIndexBottomLayout is checked
        // because the binding's unbind sets it to null.
        fl_container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mIndexBottomLayout) {
                    mIndexBottomLayout.selectMall();
                }
            }
        }, 100);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Both extras default to false, so an intent carrying neither leaves the screen unchanged;
        // fromGoodsDetail wins if both are set.
        if (intent.getBooleanExtra("fromGoodsDetail", false)) {
            if (null != mIndexBottomLayout) {
                mIndexBottomLayout.selectCar();
            }
        } else if (intent.getBooleanExtra("fromLogout", false)) {
            refreshBottomTab();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void onOtherLoginEvent(Spacer event) {
        // mineFragment is null if the mine tab was never opened, and then there is no account
        // display to clear.
        if (null != mineFragment) {
            mineFragment.clearMyAccountShow();
        }

        refreshBottomTab();
    }

    private void reloadUserInfo() {
        if (null != presenter) {
            presenter.refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(Frame loginInfoEvent) {
        LogUtils.legendError("用户数据发生改变");
        reloadUserInfo();
        if (null != mineFragment) {
            mineFragment.resetMyAccount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(Badge loginInfoEvent) {
        LogUtils.legendError("用户登录发生改变");
        if (null != mineFragment) {
            mineFragment.resetMyAccount();
        }

        if (null != homeFragment) {
            homeFragment.resetAiJiaList();
        }

        if (null != carFragment) {
            carFragment.onRefresh();
        }

        if (null != presenter) {
            presenter.uploadPushId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(Chip loginInfoEvent) {
        LogUtils.legendError("用户退出登录");
        if (null != mineFragment) {
            mineFragment.clearMyAccountShow();
        }
    }

    public void setMainPresenter(MainContract.Presenter presenter) {
        // Also reached from setPresenter; the field stays null until MainPresenter's constructor
        // runs.
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return super.getCompositeDisposable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit: a press at 10000 ms shows the toast and stores 10000. Another
        // press at 11000 comes 1000 ms later, under 1500, and calls System.exit. A press at 12000
        // would come 2000 ms later and show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                System.exit(0);
            } else {
                ToastHelper.showCenterToast("再按一次退出" + ResourceUtils.getString(R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            }
        }

        return false;
    }
}
