/*
 * Declares the presenter operations and two callback sets, one for the withdrawal form and one for
 * the withdrawal detail screen. Each presenter call answers through a matching success or error
 * callback; for example, validateCashWithdraw answers with onCheckSmsCodeSuccess or
 * onCheckSmsCodeError.
 */
package com.sytalor.zazx.home.cash;

import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.ApplyCash;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class CashContract {

    public interface Presenter extends Validatable {

        void sendSmsCode(String mobile, int partnerType);

        void validateCashWithdraw(int partnerType, int bankCardId, String cash, String mobile, String smsCode);

        void applyAwardCash(int bankCardId, String cash, String payPasswordValue, int partnerType);

        void loadApplyDetail(String awardId);
    }

    public interface ApplyView extends MvpView<Presenter> {

        void onSmsCodeSuccessIntervalTime(String content, boolean enable);

        void onSmsCodeError(int code, String msg);

        /**
         * Receives the card id and amount that were validated, so the payment step submits the
         * same values.
         */
        void onCheckSmsCodeSuccess(int bankCardId, String cash);

        void onCheckSmsCodeError(int code, String msg);

        void onApplyAwardCashSuccess(String cash,AiJiaCenter aiJiaCenter);

        void onApplyAwardCashError(int code, String msg);

    }

    interface DetailView extends MvpView<Presenter> {

        void onGetApplyCashDetailSuccess(ApplyCash applyCash);

        void onGetApplyCashDetailError(int code, String msg);

    }
}
