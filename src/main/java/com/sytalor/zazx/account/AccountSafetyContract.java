/*
 * Defines the contract between one shared presenter and three views: a security list view, a
 * password-update view and an SMS-code view. Each view receives the presenter through setPresenter
 * and gets success or error callbacks carrying a code and a message. Which callbacks fire depends
 * on which view the presenter was constructed with.
 */
package com.sytalor.zazx.account;

import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class AccountSafetyContract {
    /**
     * Validatable lets the presenter ask whether any attached view is still active before it calls
     * back.
     */
    public interface Presenter extends Validatable {
        void loadRealName();
        /**
         * The presenter sends type 0 to modifyPassword and every other value to updatePayPassword.
         */
        void updatePwd(int type,String oldPwd,String newPwd);
        //发送短信
        void sendSmsCode(String phoneNumber);
        //设置密码
        void setPayPassword(String smsCode, String payPwd);
        //验证短信验证码
        void checkSmsCode(String  smsCode);
    }
    public interface UpdatePwdView extends MvpView<Presenter>{
        void onUpdateLoginOrPayPwdSuccess();
        void onUpdateLoginOrPayPwdError(int code,String message);
    }
    public interface SmsCodeView extends MvpView<AccountSafetyContract.Presenter>{
        /**
         * Called on each countdown tick with the button text and whether the resend button may be
         * clicked again.
         */
        void onSmsCodeSuccessIntervalTime(String text, boolean canClick);
        //发送验证码错误
        void onSmsCodeError(int code, String message);
        //验证短信验证码成功
        void onCheckoutSmsCodeSuccess();
        //验证短信验证码失败
        void onCheckoutSmsCodeError(int code, String message);
        //设置支付密码成功
        void onSettingPayPwdSuccess();
        //设置支付密码错误
        void onSettingPayPwdError(int code, String message);

    }
    public interface SafetyView extends MvpView<Presenter>{
        void onUserRealNameDetailSuccess(RealName realName);
        void onUserRealNameDetailError(int errorCode, String message);
        void onUpdateLoginOrPayPwdSuccess();
        void onUpdateLoginOrPayPwdError(int code,String message);
    }

}
