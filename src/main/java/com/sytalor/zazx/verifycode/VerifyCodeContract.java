/*
 * Pairs a presenter that requests an SMS code for a phone number and type with a view that shows
 * errors and updates the send button.
 */
package com.sytalor.zazx.verifycode;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class VerifyCodeContract {

    public interface VerifyCodePresenter extends Validatable {

        void sendVerifyCode(String phoneNumber, int type);
    }

    public interface VerifyCodeView extends MvpView<VerifyCodePresenter> {

        void showError(int code, String msg);

        void setSendButton(String text, boolean enabled);
    }
}
