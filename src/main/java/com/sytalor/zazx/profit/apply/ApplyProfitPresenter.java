/*
 * Drives the profit-application form and its detail page by calling the distribution and user APIs
 * and routing each result to the view the presenter was built with. Either constructor stores one
 * view and registers itself on it, so the other view field stays null. Most responses are checked
 * with isValid before the view is called, so a view that is no longer active is not updated. The
 * amount field is watched as a stream: typed text is debounced, checked against the balance and
 * the 100-step rule, then turned into a service-fee request. A successful SMS send starts a
 * 60-second countdown held in the view's disposable container.
 */
package com.sytalor.zazx.profit.apply;

import android.text.TextUtils;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.dialogs.LoadingDialog;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.api.DistributionApi;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApplyProfitPresenter implements ApplyProfitContract.Presenter {

  private ApplyProfitContract.ApplyView applyView;
  private ApplyProfitContract.DetailView detailView;

  /**
   * Used by the apply form; detailView stays null for this instance.
   */
  public ApplyProfitPresenter(ApplyProfitContract.ApplyView applyView){
    this.applyView = applyView;
    applyView.setPresenter(this);
  }

  /**
   * Used by the detail page; applyView stays null for this instance.
   */
  public ApplyProfitPresenter(ApplyProfitContract.DetailView detailView){
    this.detailView = detailView;
    detailView.setPresenter(this);
  }

  @Override
  public boolean isValid() {
    // True while whichever view was supplied reports itself active; a null view counts as
    // inactive.
    return (applyView != null && applyView.isActive()) || (detailView != null && detailView.isActive());
  }

  @Override
  public void loadBottomTip() {
    if (isValid()){
      // The observer is handed the view's CompositeDisposable, and the result is checked again
      // with isValid because the view may have gone away while the request ran.
      new DistributionApi().getDistributionOptions().subscribe(new ResultObserver<List<String>>(applyView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(List<String> result) {
          if (isValid()){
            applyView.onInitApplyProfitBottomTipSuccess(result);
          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (isValid()){
            applyView.onInitApplyProfitBottomTipError(code,msg);
          }
        }
      });
    }

  }

  @Override
  public void loadMemberCardInfo(final boolean showDialog) {
    if (isValid()){
      new DistributionApi().getMemberCardPrices().subscribe(new ResultObserver<List<MemberCardPrice>>(applyView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(List<MemberCardPrice> result) {
          if (isValid()){
            applyView.onGetMemberCardInfoSuccess(showDialog,result);
          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (isValid()){
            applyView.onGetMemberCardInfoError(code,msg);
          }
        }
      });
    }
  }

  @Override
  public void watchServiceAmount(EditText editText, final double balance, LoadingDialog loadingDialog) {
    // Only text left unchanged for 400 ms reaches the filter, so typing 1, 10 and 100 quickly
    // produces a single check for 100.
    RxTextView.textChanges(editText)
      .debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .filter(new Predicate<CharSequence>() {
        @Override
        public boolean test(@NonNull CharSequence charSequence) throws Exception {
          // Returns true only for amounts that parse, do not exceed the balance and are multiples
          // of 100. With a balance of 1000, 300 passes, 1200 shows the balance toast, and 250
          // leaves 50 after % 100 and shows the multiple-of-100 toast.
          boolean flag = false;
          try{
            String amountStr = charSequence.toString().trim();
            // Non-numeric or empty text makes Long.valueOf throw, and the catch below turns that
            // into false, so no request is made.
            long cash = Long.valueOf(amountStr);
            if (TextUtils.isEmpty(amountStr)){

            }else if (cash > balance){
              ToastUtils.showCenterToast("艾草余额不足");
            }else if (cash % 100 != 0){
              ToastUtils.showCenterToast("申请补贴金额只能为100整数倍");
            }else{
              flag = true;
            }
          }catch (Throwable e){
          }
          return flag;
        }
      })
      .switchMap(new Function<CharSequence, ObservableSource<String>>() {
        @Override
        public ObservableSource<String> apply(@NonNull CharSequence charSequence) throws Exception {
          // switchMap disposes the request for an older amount when a newer one arrives, so only
          // the latest amount's fee reaches the view.
          return new DistributionApi().getServiceAmount(Long.valueOf(charSequence.toString().trim()));
        }
      })
      .subscribe(new ResultObserver<String>(applyView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(String result) {
          if (isValid()){
            applyView.onGetServiceAmountSuccess(result);
          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (isValid()){
            applyView.onGetServiceAmountError(code,msg);
          }
        }
      });
  }

  @Override
  public void sendSmsCode(String mobile) {
    if (applyView != null){
      new DistributionApi().sendAiCaoSmsCode(mobile).subscribe(new ResultObserver<Object>(applyView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(Object result) {

          ToastUtils.showCenterToast("验证码发送成功");

          // The countdown is added to the view's CompositeDisposable, so disposing that container
          // stops it.
          if (applyView != null && applyView.getCompositeDisposable() != null){
            // intervalRange emits 0 through 59, the first at once and then one per second, so the
            // label counts from 59 down to 0 over about a minute while the button stays disabled.
            applyView
              .getCompositeDisposable()
              .add(Flowable
                .intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                  @Override
                  public void accept(Long aLong) throws Exception {
                    if (applyView != null){
                      applyView.onSmsCodeSuccessIntervalTime("重新获取("+ (59 - aLong)+")",false);
                    }
                  }
                })
                .doOnComplete(new Action() {
                  @Override
                  public void run() throws Exception {
                    // On completion the label resets and the button is enabled again.
                    if (applyView != null){
                      applyView.onSmsCodeSuccessIntervalTime("获取验证码",true);
                    }
                  }
                }).subscribe());

          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (applyView != null){
            applyView.onSmsCodeError(code,msg);
          }
        }
      });
    }
  }

  @Override
  public void applyProfit(int bankCardId, long awardAiCao, int serviceAmount, int memberType, long inAccount, String mobile, String smsCode) {
    if (applyView != null){
      // The arguments go to the API unchanged; no checks are made here.
      new DistributionApi().applyProfit(bankCardId,awardAiCao,serviceAmount,memberType,inAccount,mobile,smsCode)
        .subscribe(new ResultObserver<ApplyProfit>(applyView.getCompositeDisposable()) {
          @Override
          protected void onSuccess(ApplyProfit result) {
            if (isValid()){
              applyView.onApplyProfitSuccess(result);
            }
          }

          @Override
          protected void onFailure(int code, String msg) {
            if (isValid()){
              applyView.onApplyProfitError(code,msg);
            }
          }
        });
    }
  }

  @Override
  public void loadApplyProfitDetail(int detailId) {
    if (detailView != null){
      // The detail page's own disposable container tracks this request.
      new DistributionApi().getProfitDetail(detailId).subscribe(new ResultObserver<ApplyProfit>(detailView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(ApplyProfit result) {
          if (isValid()){
            detailView.onGetApplyProfitSuccessDetailSuccess(result);
          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (isValid()){
            detailView.onGetApplyProfitSuccessDetailError(code,msg);
          }
        }
      });
    }
  }

  @Override
  public void loadRealNameDetail() {
    if (applyView != null){
      // Real-name data comes from UserApi; the other calls use DistributionApi.
      new UserApi().getRealName().subscribe(new ResultObserver<RealName>(applyView.getCompositeDisposable()) {
        @Override
        protected void onSuccess(RealName result) {
          if (isValid()){
            applyView.onUserRealNameDetailSuccess(result);
          }
        }

        @Override
        protected void onFailure(int code, String msg) {
          if (isValid()){
            applyView.onUserRealNameDetailError(code,msg);
          }
        }
      });
    }
  }
}
