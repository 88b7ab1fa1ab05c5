/*
 * Groups three view interfaces and one presenter interface. A single presenter type serves all
 * three screens, and each view gets the callbacks for its own request.
 */
package com.sytalor.zazx.profit.bindcard;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class BindCardContract {
    interface BindCardView extends MvpView<Presenter>{
        void onSmsCodeSuccessIntervalTime(String text,boolean enable);
        void onSmsCodeError(int errorCode,String msg);
        void onBindBankCardSuccess();
        void onBindBankCardError(int errorCode,String msg);
    }

    interface BindCardNoticeView extends MvpView<Presenter>{
        void onBindCardInstructionSuccess();
        void onBindCardInstructionError(int errorCode,String msg);
    }

    interface UnBindCardView extends MvpView<Presenter>{
        void onUnBindBankCardSuccess();
        void onUnBindBankCardError(int errorCode,String msg);
    }

    /**
     * isValid comes from Validatable, and the presenter checks it before every view callback on
     * the three request paths.
     */
    interface Presenter extends Validatable{
        void queryBindInstruction();
        void sendSmsCode(String mobilePhone);
        void bindBankCard(String realName,String bankCardNo,String bankName,String mobilePhone,String smsCode);
        /**
         * payPwd reaches this method already trimmed by the unbind fragment.
         */
        void unbindBankCard(int bankCardId, String payPwd);
    }
}
