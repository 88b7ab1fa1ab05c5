/*
 * Splash view that starts the presenter's countdown when data loading begins and, when the
 * countdown ends, opens either the guide or the main screen depending on a stored flag. The
 * presenter is created in onCreate and registers itself back through setPresenter. Its timer
 * subscription is held in this fragment's CompositeDisposable.
 */
package com.sytalor.zazx.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.main.MainActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * - 闪屏
 */
public class SplashFragment extends LanLoadBaseFragment implements SplashContract.SplashView {

    private SplashContract.SplashPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is not kept here; its constructor calls setPresenter, which stores it.
        new SplashPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_splash;
    }

    @Override
    protected void initViewFinish(View view) {

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // If no presenter was registered the countdown is skipped, and onFinishIntervalTime is
        // then never called.
        if (this.presenter != null) {
            this.presenter.startCountdown();
        }
    }

    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {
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
    public void onFinishIntervalTime() {
        // The flag defaults to false, so the first launch goes to the guide and stores true; every
        // later launch goes straight to the main screen.
        boolean mainIndexOpen = PrefsUtils.getInstance().getBoolean("IS_OPEN_MAIN_INDEX", false);
        if (mainIndexOpen) {
            startActivity(new Intent(mActivity, MainActivity.class));
        } else {
            startActivity(new Intent(mActivity, GuideActivity.class));
            PrefsUtils.getInstance().putBoolean("IS_OPEN_MAIN_INDEX", true);
        }
        // Called right after startActivity so the new screen slides in from the right and this one
        // slides out to the left.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (mActivity != null) {
            mActivity.finish();
        }
    }


}
