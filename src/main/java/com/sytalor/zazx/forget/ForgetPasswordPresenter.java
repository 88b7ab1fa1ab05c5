/*
 * Runs the password-recovery requests for a View2 and reports back. sendSmsCode calls the common
 * UserApi; on success it starts a one-second countdown whose ticks relabel the code button.
 * findPassword calls the app's own UserApi to reset the password, then records the number and the
 * returned user before notifying the view. Both requests are given the view's CompositeDisposable,
 * and the countdown subscription is added to that same container.
 */
package com.sytalor.zazx.forget;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.comm.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码 Presenter
 */

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {
    private ForgetPasswordContract.View2 view;

    public ForgetPasswordPresenter(ForgetPasswordContract.View2 view) {
        this.view = view;
        // Registers with the view during construction, so the view holds its presenter as soon as
        // this constructor returns.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void sendSmsCode(String mobileNumber, int type) {
        // view.getCompositeDisposable() is read when the request starts, so the view must already
        // be able to supply it.
        new UserApi().sendSmsCode(mobileNumber, type).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object response) {
                ToastUtils.showCenterToast("验证码发送成功");
                if (view != null && view.getCompositeDisposable() != null) {
                    // 60 秒倒计时，每秒刷新一次按钮文字
                    view.getCompositeDisposable().add(Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer() {

                                @Override
                                public void accept(Object o) throws Exception {
                                    // The raw Consumer receives an Object, and intervalRange emits
                                    // Long values, so the value is cast before tick.
                                    tick((Long) o);
                                }

                                public void tick(Long num) throws Exception {
                                    if (view != null) {
                                        // intervalRange(0, 60, 0, 1s) emits 0 through 59 with no
                                        // initial delay. The label therefore counts from "(59)"
                                        // down to "(0)" with the button disabled. Completion then
                                        // restores the original text and enables the button.
                                        view.onSmsCodeSuccessIntervalTime("重新获取(" + (59L - num) + ")", false);
                                    }
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (view != null) {
                                        view.onSmsCodeSuccessIntervalTime("获取验证码", true);
                                    }
                                }
                            }).subscribe());
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (view != null) {
                    // Forwards the failure so that the view can show the message and re-enable the
                    // code button.
                    view.onSmsCodeError(code, msg);
                }
            }
        });
    }

    @Override
    public void findPassword(final String mobileNumber, final String password, final String smsCode) {
        // With no view there is no disposable to pass, so the request is skipped.
        if (view != null) {
            new com.sytalor.zazx.api.UserApi().resetPassword(mobileNumber, password, smsCode).subscribe(new ResultObserver<LoginUser>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(LoginUser loginUser) {
                    // The number and the user are saved before the isValid check, so they persist
                    // even if the fragment is gone. The view is notified only while it is still
                    // attached.
                    PrefsUtils.getInstance().putString("TAG_LAST_LOGIN_USER_NUMBER", mobileNumber);
                    LoginManager.getInstance().setLoginUser(loginUser);
                    if (ForgetPasswordPresenter.this.isValid()) {
                        view.onFindPasswordSuccess(loginUser);
                    }
                }

                @Override
                protected void onFailure(int code, String msg) {
                    if (ForgetPasswordPresenter.this.isValid()) {
                        view.onFindPasswordError(code, msg);
                    }
                }
            });
        }
    }
}
