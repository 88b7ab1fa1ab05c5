/*
 * Declares the MVP contract for the profit-application screens: one Presenter interface serves two
 * view interfaces, an apply form and a detail page. Each presenter request reports back through a
 * matching success or error callback on the view it was built with, and failures carry a numeric
 * code and a message.
 */
package com.sytalor.zazx.profit.apply;

import android.widget.EditText;

import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.dialogs.LoadingDialog;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class ApplyProfitContract {
  interface Presenter extends Validatable {

    void loadRealNameDetail();

    /**
     * The showDialog flag is passed back unchanged in onGetMemberCardInfoSuccess, so the view
     * knows how the request was started.
     */
    void loadMemberCardInfo(boolean showDialog);

    /**
     * The double is the upper bound the typed amount is checked against; results arrive through
     * onGetServiceAmountSuccess or onGetServiceAmountError.
     */
    void watchServiceAmount(EditText editText, double aiCao, LoadingDialog loadingDialog);

    void applyProfit(int bankCardId, long awardAiCao, int serviceAmount, int memberType, long inAccount, String mobile, String smsCode);

    void sendSmsCode(String mobile);

    void loadApplyProfitDetail(int detailId);

    void loadBottomTip();

  }

  interface ApplyView extends MvpView<Presenter> {

    void onUserRealNameDetailSuccess(RealName result);

    void onUserRealNameDetailError(int code, String msg);

    void onGetMemberCardInfoSuccess(boolean showDialog, List<MemberCardPrice> data);

    void onGetMemberCardInfoError(int code, String msg);

    void onGetServiceAmountSuccess(String result);

    void onGetServiceAmountError(int code, String msg);

    void onApplyProfitSuccess(ApplyProfit result);

    void onApplyProfitError(int code, String msg);

    /**
     * Called once per countdown tick with the button label and whether the send button may be
     * tapped again.
     */
    void onSmsCodeSuccessIntervalTime(String msg, boolean canClick);

    void onSmsCodeError(int code, String msg);

    void onInitApplyProfitBottomTipSuccess(List<String> result);

    void onInitApplyProfitBottomTipError(int code, String msg);
  }

  interface DetailView extends MvpView<Presenter> {

    void onGetApplyProfitSuccessDetailSuccess(ApplyProfit result);

    void onGetApplyProfitSuccessDetailError(int code, String msg);
  }
}
