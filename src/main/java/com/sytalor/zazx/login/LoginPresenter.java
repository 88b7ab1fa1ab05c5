/*
 * Performs login and SMS code requests for a view and reports the outcomes back to it. The
 * constructor registers the presenter with the view, so creating it is enough to connect both
 * sides. Each request is subscribed with the view's disposable container. A successful login
 * stores the number for pre-filling and the user in LoginManager before notifying the view. A
 * successful code send starts a countdown that drives the send button's label and enabled state.
 */
package com.sytalor.zazx.login;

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

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View2 view;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // The login callbacks check this, so results are skipped once the fragment is no longer
        // added.
        return view != null && view.isActive();
    }

    @Override
    public void login(final String number, String codeOrPwd, int loginType) {
        if (view != null) {
            new UserApi().loginByType(number, codeOrPwd, loginType)
                    .subscribe(new ResultObserver<LoginUser>(view.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(LoginUser result) {
                            // This runs before the validity check, so the number and the user are
                            // saved even if the screen has already gone.
                            PrefsUtils.getInstance().putString("TAG_LAST_LOGIN_USER_NUMBER",number);
                            LoginManager.getInstance().setLoginUser(result);

                            if (isValid()) {
                                view.onLoginSuccess(result);
                            }
                        }

                        @Override
                        protected void onFailure(int code, String msg) {
                            if (isValid()) {
                                view.onLoginError(code, msg);
                            }
                        }
                    });
        }
    }

    @Override
    public void sendSmsCode(String number, int type) {

        new com.sytalor.comm.api.UserApi().sendSmsCode(number, type).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object result) {
                ToastUtils.showCenterToast("验证码发送成功");
                //获取验证码间隔时间
                if (view != null && view.getCompositeDisposable() != null) {
                    //获取验证码间隔时间
                    view.getCompositeDisposable().add(Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    onTick((Long) o);
                                }

                                // As aLong runs from 0 to 59, the label counts down from 59 to 0
                                // and the button stays disabled. For example, tick 10 shows 49.
                                public void onTick(Long aLong) throws Exception {//0-59
                                    if (view != null) {
                                        view.onSmsCodeSuccessIntervalTime("重新获取(" + (59L - aLong) + ")", false);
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
            protected void onFailure(int code, String error) {
                // The view re-enables the send button when this is delivered.
                if (view != null) {
                    view.onSmsCodeError(code, error);
                }
            }
        });
    }
}
