/*
 * Pairs the splash view with its presenter: the presenter starts a countdown and calls the view's
 * onFinishIntervalTime when it ends.
 */
package com.sytalor.zazx.splash;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class SplashContract {

    interface SplashView extends MvpView<SplashPresenter> {


        /**
         * - 完成计时
         */
        void onFinishIntervalTime();
    }

    interface SplashPresenter extends Validatable {

        /**
         * - 开始倒计时
         */
        void startCountdown();
    }
}
