/*
 * Pairs the main screen's view with a presenter that refreshes user info and uploads the push
 * registration id.
 */
package com.sytalor.zazx.main;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class MainContract {
    public interface View2 extends MvpView<Presenter> {
    }

    public interface Presenter extends Validatable {
        void refreshUserInfo();

        void uploadPushId();
    }
}
