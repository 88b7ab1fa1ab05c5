/*
 * One presenter type drives three screens through the contract: the bind notice, the card binding
 * form and the unbind form. The constructor chosen by the view's type stores that view, registers
 * this presenter with it, and leaves the other two view fields null. Each request method builds an
 * API object, subscribes with a ResultObserver given the view's CompositeDisposable, and reports
 * back to that view. After a successful SMS send, a 60-second countdown relabels the send button
 * once per second.
 */
package com.sytalor.zazx.profit.bindcard;

import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BindCardPresenter implements BindCardContract.Presenter {

    /**
     * Only one of these three fields is ever set, by whichever constructor runs; the other two
     * stay null for the life of the presenter.
     */
    private BindCardContract.BindCardView bindView;
    private BindCardContract.BindCardNoticeView noticeView;
    private BindCardContract.UnBindCardView unBindView;

    /**
     * Calling setPresenter inside the constructor is what links the view to this presenter; the
     * caller does not need to keep the new object.
     */
    public BindCardPresenter(BindCardContract.BindCardNoticeView noticeView) {
        this.noticeView = noticeView;
        noticeView.setPresenter(this);
    }

    public BindCardPresenter(BindCardContract.BindCardView bindView) {
        this.bindView = bindView;
        bindView.setPresenter(this);
    }

    public BindCardPresenter(BindCardContract.UnBindCardView unBindView) {
        this.unBindView = unBindView;
        unBindView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Since only one view field is non-null, this in practice checks whether that one view is
        // still attached, so results that arrive after the fragment leaves are dropped.
        return (unBindView != null && unBindView.isActive()) || (noticeView != null && noticeView.isActive()) || (bindView != null && bindView.isActive());
    }

    @Override
    public void queryBindInstruction() {
        // On a presenter built for another view this method does nothing, and no callback arrives.
        if(noticeView != null){
            com.sytalor.comm.api.UserApi api = new com.sytalor.comm.api.UserApi();
            api.getIllustrateInfo()
                    .subscribe(new ResultObserver<Object>(noticeView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object data) {
                            // The response data is not passed on; success only tells the view to
                            // reveal its notice.
                            if(isValid())
                                noticeView.onBindCardInstructionSuccess();
                        }

                        @Override
                        protected void onFailure(int errorCode, String errorMessage) {
                            if(isValid())
                                noticeView.onBindCardInstructionError(errorCode,errorMessage);
                        }
                    });
        }
    }

    @Override
    public void bindBankCard(String realName,String bankCardNo,String bankName,String mobilePhone,String smsCode) {
        if(bindView != null){
            UserApi api = new UserApi();
            api.bindBankCard(realName,bankCardNo,bankName,mobilePhone,smsCode)
                    .subscribe(new ResultObserver<Object>(bindView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object data) {
                            if(isValid())
                                bindView.onBindBankCardSuccess();
                        }

                        @Override
                        protected void onFailure(int errorCode, String errorMessage) {
                            if(isValid())
                                bindView.onBindBankCardError(errorCode,errorMessage);
                        }
                    });
        }
    }

    @Override
    public void sendSmsCode(String mobilePhone) {
        com.sytalor.comm.api.UserApi api = new com.sytalor.comm.api.UserApi();
        // Only the bind form calls this method, so bindView is used here without the null check
        // the other request methods make first.
        api.sendBankCardSmsCode(mobilePhone).subscribe(new ResultObserver<Object>(bindView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showCenterToast("验证码发送成功");
                        // The countdown is added to the view's CompositeDisposable, so clearing
                        // that container stops the ticks.
                        if(bindView != null && bindView.getCompositeDisposable() != null){
                            // 60-second countdown before the code can be requested again
                            bindView.getCompositeDisposable().add(
                                    Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if(bindView != null)
                                                        bindView.onSmsCodeSuccessIntervalTime("重新获取(" + (59 - aLong) + ")", false);
                                                }
                                            }).doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Runs after the 60th value, about 59 seconds later,
                                            // restoring the default label and enabling the button
                                            // again.
                                            if(bindView != null)
                                                bindView.onSmsCodeSuccessIntervalTime("获取验证码", true);
                                        }
                                    }).subscribe());
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if(bindView != null)
                            bindView.onSmsCodeError(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void unbindBankCard(int bankCardId, String payPwd) {
        // Like the other request methods, this does nothing when the presenter was built for a
        // different view.
        if(unBindView != null){
            UserApi api = new UserApi();
            api.unbindBankCard(bankCardId,payPwd)
                    .subscribe(new ResultObserver<Object>(unBindView.getCompositeDisposable()) {
                        @Override
                        protected void onSuccess(Object data) {
                            if(isValid())
                                unBindView.onUnBindBankCardSuccess();
                        }

                        @Override
                        protected void onFailure(int errorCode, String errorMessage) {
                            // If the fragment is detached before the response arrives, the error
                            // is dropped and no toast or dialog is shown.
                            if(isValid()){
                                unBindView.onUnBindBankCardError(errorCode,errorMessage);
                            }
                        }
                    });
        }
    }
}
