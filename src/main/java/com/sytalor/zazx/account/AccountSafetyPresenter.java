/*
 * Serves three kinds of view with one presenter: the constructor that is called decides which view
 * field is set, and the presenter hands itself to that view. Requests are UserApi observables
 * subscribed with a ResultObserver that is tied to a view's CompositeDisposable, and results
 * return through that view's callbacks. isValid reports whether the attached view is still active
 * and gates most callbacks. Successful password changes store the returned login user in
 * LoginManager, so later reads of the cached user see the new state.
 */
package com.sytalor.zazx.account;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class AccountSafetyPresenter implements AccountSafetyContract.Presenter {
    /**
     * Exactly one of the three view fields is non-null, chosen by the constructor; each method
     * uses the field for the flow it serves.
     */
    private AccountSafetyContract.SafetyView safetyView;
    private AccountSafetyContract.SmsCodeView smsCodeView;
    private AccountSafetyContract.UpdatePwdView updatePwdView;

    public AccountSafetyPresenter(AccountSafetyContract.SafetyView safetyView) {
        this.safetyView = safetyView;
        // Registration happens in the constructor, so callers need not keep the new instance.
        this.safetyView.setPresenter(this);
    }

    public AccountSafetyPresenter(AccountSafetyContract.UpdatePwdView updatePwdView) {
        this.updatePwdView = updatePwdView;
        this.updatePwdView.setPresenter(this);
    }

    public AccountSafetyPresenter(AccountSafetyContract.SmsCodeView smsCodeView) {
        this.smsCodeView = smsCodeView;
        this.smsCodeView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True if the attached view is still active; any view field that is null counts as false.
        return (safetyView!=null&&safetyView.isActive())||(updatePwdView!=null&&updatePwdView.isActive())||(smsCodeView!=null&&smsCodeView.isActive());
    }

    @Override
    public void loadRealName() {
        new UserApi().getRealName()
                .subscribe(new ResultObserver<RealName>(safetyView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(RealName data) {
                        // Unlike the other flows, this checks only for null and not isValid before
                        // calling back.
                        if (safetyView != null) {
                            safetyView.onUserRealNameDetailSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String message) {
                        if (safetyView != null) {
                            safetyView.onUserRealNameDetailError(errorCode, message);
                        }
                    }
                });
    }

    @Override
    public void updatePwd(int type, String oldPwd, String newPwd) {
        Observable<LoginUser> apiObservable;
        // Type 0 changes the login password; any other value goes through updatePayPassword with
        // the same two arguments.
        if (type == 0) {
            apiObservable = new UserApi().modifyPassword(oldPwd, newPwd);
        } else {
            apiObservable = new UserApi().updatePayPassword(oldPwd, newPwd);
        }
        // Prefers the safety view's disposables and otherwise falls back to the update-password
        // view's.
        CompositeDisposable disposable = null;
        if(safetyView!=null){
            disposable = safetyView.getCompositeDisposable();
        }else {
            disposable = updatePwdView.getCompositeDisposable();
        }
        apiObservable.subscribe(new ResultObserver<LoginUser>(disposable) {
            @Override
            protected void onSuccess(LoginUser data) {
                // Caches the returned user before notifying the view, so later reads through
                // LoginManager see it.
                if (data != null) {
                    LoginManager.getInstance().setLoginUser(data);
                }
                // Skips the callback when the view is no longer active, for example after the
                // fragment is detached.
                if (isValid()) {
                    if(safetyView!=null){
                        safetyView.onUpdateLoginOrPayPwdSuccess();
                    }else {
                        updatePwdView.onUpdateLoginOrPayPwdSuccess();
                    }
                }
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                if (isValid()) {
                    if(safetyView!=null){
                        safetyView.onUpdateLoginOrPayPwdError(errorCode, message);
                    }else {
                        updatePwdView.onUpdateLoginOrPayPwdError(errorCode, message);
                    }
                }
            }
        });
    }

    /*
        发送验证码
     */
    @Override
    public void sendSmsCode(String phoneNumber) {
        // Uses the comm package's UserApi, not the zazx UserApi used by the other requests here.
        new com.sytalor.comm.api.UserApi().sendSmsCode(phoneNumber, 3).subscribe(new ResultObserver<Object>(smsCodeView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object data) {
                //在这里发送短信成功
                ToastUtils.showCenterToast("验证码发送成功");
                //验证码发送成功之后,进行倒数计时
                if (smsCodeView == null || smsCodeView.getCompositeDisposable() == null) {
                    return;
                }
                // Emits 0 through 59, one value per second, starting immediately. The text shows
                // 59 minus the value, so the button reads 59, 58 and so on down to 0, and
                // completion then restores the clickable label.
                Disposable disposable = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //不停的更新ui
                                if (smsCodeView != null) {
                                    smsCodeView.onSmsCodeSuccessIntervalTime("重新获取(" + (59 - aLong) + ")",false);
                                }
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                if(smsCodeView!=null)
                                    smsCodeView.onSmsCodeSuccessIntervalTime("获取验证码",true);
                            }
                        })
                        .subscribe();
                // Adding the timer to the view's disposables lets the countdown stop when the view
                // clears them.
                smsCodeView.getCompositeDisposable().add(disposable);
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                if (smsCodeView != null) {
                    smsCodeView.onSmsCodeError(errorCode, message);
                }
            }
        });
    }

    /***
     * 设置支付密码
     * @param smsCode
     * @param payPwd
     * ********/
    @Override
    public void setPayPassword(String smsCode, String payPwd) {
        if (isValid()) {
            // Sent only while a view is active; the subscription uses smsCodeView's disposables.
            new UserApi().updatePayPasswordWithCode(smsCode, payPwd).subscribe(new ResultObserver<LoginUser>(smsCodeView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(LoginUser data) {
                    if (data != null) {
                        LoginManager.getInstance().setLoginUser(data);
                    } else {
                        // With no user returned, the cached user is changed in place and stored
                        // again; a null along the way is caught and logged.
                        try {
                            LoginUser user = LoginManager.getInstance().getLoginUser();
                            user.getUser().setPayPassword("1");
                            LoginManager.getInstance().setLoginUser(user);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    if (isValid()) {
                        smsCodeView.onSettingPayPwdSuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String message) {
                    if (isValid()) {
                        smsCodeView.onSettingPayPwdError(errorCode, message);
                    }
                }
            });
        }
    }

    @Override
    public void checkSmsCode(String code) {
        if (isValid()) {
            // Like sendSmsCode, this uses the comm UserApi. Both callbacks check isValid again
            // because the view may be gone by the time the response arrives.
            new com.sytalor.comm.api.UserApi().checkVerificationCode(code).subscribe(new ResultObserver<Object>(smsCodeView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object data) {
                    if (isValid()) {
                        smsCodeView.onCheckoutSmsCodeSuccess();
                    }
                }

                @Override
                protected void onFailure(int errorCode, String message) {
                    if (isValid()) {
                        smsCodeView.onCheckoutSmsCodeError(errorCode, message);
                    }
                }
            });
        }
    }
}
