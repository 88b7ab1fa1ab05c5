/*
 * Serves both cash screens from one class. Each constructor stores the view it gets and registers
 * itself with it, leaving the other view field null. Each request builds an AiJiaApi call,
 * subscribes a ResultObserver holding the view's disposable container, and forwards success or
 * failure to the view. sendSmsCode also starts a 60-second countdown that drives the send button's
 * label and enabled state. isValid gates each request on an attached view.
 */
package com.sytalor.zazx.home.cash;

import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.ApplyCash;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.api.AiJiaApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class CashPresenter implements CashContract.Presenter {
    /**
     * Which of the two view fields is set depends on the constructor used. The apply methods use
     * applyView, and loadApplyDetail uses detailView.
     */
    private CashContract.ApplyView applyView;
    private CashContract.DetailView detailView;

    public CashPresenter(CashContract.ApplyView applyView) {
        this.applyView = applyView;
        applyView.setPresenter(this);
    }

    public CashPresenter(CashContract.DetailView view) {
        this.detailView = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // && binds tighter than ||, so this is true when either view is set and active.
        return applyView != null && applyView.isActive() || detailView != null && detailView.isActive();
    }

    @Override
    public void sendSmsCode(String mobile, int partnerType) {
        if (isValid()) {
            new AiJiaApi().sendAiJiaSmsCode(mobile, partnerType).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object data) {
                    ToastUtils.showCenterToast("验证码发送成功");
                    if (applyView != null && applyView.getCompositeDisposable() != null) {
                        // Counts down 60 seconds before the code can be requested again
                        applyView.getCompositeDisposable().add(Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        long count = (Long) o;
                                        if (applyView != null) {
                                            // intervalRange emits 0 through 59, one second apart,
                                            // starting at once. The label therefore counts 59 down
                                            // to 0, with the first tick showing (59).
                                            applyView.onSmsCodeSuccessIntervalTime("重新获取(" + (59 - count) + ")", false);
                                        }
                                    }
                                })
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        if (applyView != null) {
                                            // Completion follows the tick that shows 0 and
                                            // restores the original label with the button enabled.
                                            applyView.onSmsCodeSuccessIntervalTime("获取验证码", true);
                                        }
                                    }
                                })
                                .subscribe());
                    }
                }

                @Override
                protected void onFailure(int code, String message) {
                    if (applyView != null) {
                        applyView.onSmsCodeError(code, message);
                    }
                }
            });
        }
    }

    @Override
    public void validateCashWithdraw(final int partnerType, final int bankCardId, final String cash, final String mobile, String smsCode) {
        if (isValid()) {
            new AiJiaApi().validateCashWithdraw(partnerType, bankCardId, cash, mobile, smsCode)
                    .subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object data) {
                            // isValid is checked again because the view may have detached while
                            // the request was running.
                            if (isValid()) {
                                applyView.onCheckSmsCodeSuccess(bankCardId, cash);
                            }
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                            if (isValid()) {
                                applyView.onCheckSmsCodeError(code, message);
                            }
                        }
                    });
        }
    }

    @Override
    public void applyAwardCash(final int bankCardId, final String cash, String password, final int partnerType) {
        if (isValid()) {
            new AiJiaApi().withdrawCash(partnerType, bankCardId, cash, password)
                    .subscribe(new ResultObserver<AiJiaCenter>(applyView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(AiJiaCenter data) {
                            // The result is delivered whenever applyView is non-null; attachment
                            // is checked only before the request starts.
                            if (applyView != null) {
                                applyView.onApplyAwardCashSuccess(cash, data);
                            }
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                            if (applyView != null) {
                                applyView.onApplyAwardCashError(code, message);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadApplyDetail(String awardId) {
        if (isValid()) {
            // awardId is passed to getApplyCash unchanged.
            new AiJiaApi().getApplyCash(awardId)
                    .subscribe(new ResultObserver<ApplyCash>(detailView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(ApplyCash data) {
                            if (isValid()) {
                                detailView.onGetApplyCashDetailSuccess(data);
                            }
                        }

                        @Override
                        protected void onFailure(int code, String message) {
                            if (isValid()) {
                                detailView.onGetApplyCashDetailError(code, message);
                            }
                        }
                    });
        }
    }
}
