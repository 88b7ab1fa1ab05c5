/*
 * Declares both sides of the login screen: the view receives login and SMS outcomes, and the
 * presenter takes login and SMS requests.
 */
package com.sytalor.zazx.login;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class LoginContract {

    interface View2 extends MvpView<Presenter> {

        void onLoginSuccess(LoginUser loginUser);
        void onLoginError(int code, String message);
        void onSmsCodeSuccessIntervalTime(String text, boolean enabled);
        void onSmsCodeError(int code, String message);

    }

    interface Presenter extends Validatable {

        /**
         * The login type is 1 for an SMS code and 2 for a password, as LoginFragment sends it.
         */
        void login(String number ,String codeOrPwd , int loginType);
        void sendSmsCode(String number, int type);

    }
}
