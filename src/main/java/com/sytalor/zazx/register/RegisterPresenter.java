/*
 * Carries the registration screen's network work: it requests SMS codes, runs a 60-second
 * countdown on the view, and submits registrations, storing the result as the logged-in user. It
 * attaches itself to the view in its constructor and drives the view only through the contract's
 * callbacks. Each request's observer is given the view's disposable container. Register results
 * reach the view only while isValid holds.
 */
package com.sytalor.zazx.register;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * Set once in the constructor, which also calls setPresenter so the view can reach this
     * presenter.
     */
    private RegisterContract.View2 view;

    public RegisterPresenter(RegisterContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void sendSmsCode(String mobile, int type) {
        new com.sytalor.comm.api.UserApi().sendSmsCode(mobile, type).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object s) {
                // 验证码发送成功
                ToastUtils.showCenterToast("验证码发送成功");
                // 60 秒倒计时
                if (view!=null && view.getCompositeDisposable() != null) {
                    // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59 once a second, starting at
                    // once, so the label counts down with the button disabled. Completion then
                    // restores the original text and re-enables the button. Results are moved to
                    // the main thread because the callbacks touch widgets, and adding the
                    // subscription to the view's container lets disposal of that container cancel
                    // the countdown.
                    view.getCompositeDisposable().add(Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long second) throws Exception {
                                    if (view != null) {
                                        // Counting down from 59: second 0 shows (59) and second 59
                                        // shows (0), just before completion resets the label.
                                        view.onSmsCodeSuccessIntervalTime("重新获取(" + (59L - second) + ")", false);
                                    }
                                }
                            })
                            .doOnComplete(new Action() {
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
            protected void onFailure(int code, String message) {
                // Failure goes straight to the view, which hides the dialog and re-enables the
                // code button.
                if(view!=null){
                    view.onSmsCodeError(code,message);
                }
            }
        });
    }

    @Override
    public void register(String mobile, String code, String pwd,String mobile_recommend) {
        if(view ==null){
            return;
        }
        // Registration goes through the register call, and success also logs the user in.
        new UserApi().register(mobile, code,pwd,mobile_recommend).subscribe(new ResultObserver<LoginUser>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(LoginUser loginUser) {
                // The last mobile and the login state are saved before the validity check, so a
                // successful registration still logs the user in even if the screen has closed
                // meanwhile.
                PrefsUtils.getInstance().putString("TAG_LAST_LOGIN_USER_NUMBER", mobile);
                LoginManager.getInstance().setLoginUser(loginUser);

                if(RegisterPresenter.this.isValid()){
                    view.onRegisterSuccess(loginUser);
                }
            }

            @Override
            protected void onFailure(int code, String message) {
                // Errors that arrive after the fragment is detached are dropped silently.
                if(RegisterPresenter.this.isValid()){
                    view.onRegisterError(code,message);
                }
            }
        });
    }

    @Override
    public boolean isValid() {
        // Valid only when a view exists and reports itself active, which the fragment defines as
        // being attached.
        return view != null && view.isActive();
    }
}
