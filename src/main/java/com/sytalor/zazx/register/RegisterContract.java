/*
 * Declares the two sides of the registration screen: the presenter sends SMS codes and submits
 * registrations, and the view receives countdown text, errors and the registered user.
 */
package com.sytalor.zazx.register;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class RegisterContract {
    interface Presenter extends Validatable {
        //步骤：获取验证码
        void sendSmsCode(String mobile,int type);

        //注册
        void register(String mobile, String code, String pwd,String mobile_recommend);
    }

    interface View2 extends MvpView<Presenter> {
        /**
         * Called once per countdown tick with the label to show, and whether the code button may
         * be pressed again.
         */
        void onSmsCodeSuccessIntervalTime(String text,boolean isClickable);

        void onSmsCodeError(int code, String message);

        void onRegisterSuccess(LoginUser loginUser);

        void onRegisterError(int code,String message);
    }
}
