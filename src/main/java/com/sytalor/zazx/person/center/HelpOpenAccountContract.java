/*
 * Pairs a view and a presenter for opening an account for someone else. The presenter takes a
 * mobile number and nickname, and answers the view with a LoginUser or an error code and message.
 */
package com.sytalor.zazx.person.center;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class HelpOpenAccountContract {

    interface HelpOpenAccountView extends MvpView<HelpOpenAccountPresenter> {

        void onHelpOpenAccountSuccess(LoginUser user);

        void onHelpOpenAccountError(int errorCode, String errorMsg);
    }

    interface HelpOpenAccountPresenter extends Validatable {

        void helpOpenAccount(String mobile, String nickname);
    }
}
