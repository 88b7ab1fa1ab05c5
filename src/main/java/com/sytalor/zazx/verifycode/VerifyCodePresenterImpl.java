/*
 * Requests an SMS verification code through UserApi. On success it runs a once-per-second
 * countdown that keeps the view's send button disabled, showing the remaining seconds, before
 * re-enabling it. The countdown subscription is added to the view's CompositeDisposable, so
 * clearing that container stops it, and failures go straight to the view's showError.
 */
package com.sytalor.zazx.verifycode;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class VerifyCodePresenterImpl implements VerifyCodeContract.VerifyCodePresenter {

    private VerifyCodeContract.VerifyCodeView view;

    public VerifyCodePresenterImpl(VerifyCodeContract.VerifyCodeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void sendVerifyCode(String phoneNumber, int type) {

        new UserApi().sendSmsCode(phoneNumber, type)
                .subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Object result) {
                        ToastUtils.showCenterToast("验证码发送成功");

                        // intervalRange emits 0 through 59, starting at once and then one per
                        // second, and observeOn delivers each tick on the Android main thread so
                        // setSendButton can touch views.
                        if (view != null && view.getCompositeDisposable() != null) {
                            // 60 second countdown before the code can be requested again
                            view.getCompositeDisposable().add(
                                    Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer() {
                                                @Override
                                                public void accept(Object numberObj) throws Exception {

                                                    // The Consumer is raw, so each item arrives as
                                                    // Object and is cast back to the Long that
                                                    // intervalRange emits.
                                                    Long number =(Long)numberObj;
                                                    if (view != null) {
                                                        // The label counts down from 59: the tenth tick
                                                        // (number 9) shows 50 and the last tick (number 59)
                                                        // shows 0.
                                                        String text = "重新获取(" + (59L - number) + ")";
                                                        view.setSendButton(text, false);
                                                    }
                                                }
                                            })
                                            .doOnComplete(new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    // Runs after the sixtieth tick and restores the
                                                    // enabled default label.
                                                    if (view != null) {
                                                        String text = "获取验证码";
                                                        view.setSendButton(text, true);
                                                    }
                                                }
                                            })
                                            .subscribe()
                            );
                        }
                    }

                    @Override
                    protected void onFailure(int resultCode, String resultMessage) {
                        // The server's code and message are passed through unchanged.
                        if (view != null) {
                            view.showError(resultCode, resultMessage);
                        }
                    }
                });
    }
}
