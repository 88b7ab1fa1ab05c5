/*
 * Pairs the password-recovery presenter, which sends an SMS code and resets the password, with the
 * view callbacks it reports results through.
 */
package com.sytalor.zazx.forget;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class ForgetPasswordContract {

interface Presenter extends Validatable {

    void sendSmsCode(String mobileNumber, int type);

    void findPassword(String mobileNumber, String password, String smsCode);

}

interface View2 extends MvpView<Presenter> {

    /**
     * Called with a button label and an enabled flag once per countdown second, and again when the
     * countdown ends.
     */
    void onSmsCodeSuccessIntervalTime(String content, boolean enable);

    void onSmsCodeError(int code, String msg);

    void onFindPasswordSuccess(LoginUser user);

    void onFindPasswordError(int code, String msg);

}

}
