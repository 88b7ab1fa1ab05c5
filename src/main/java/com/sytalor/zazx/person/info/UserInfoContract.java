/*
 * Groups the view and presenter interfaces for editing user info. View2 receives the result of a
 * profile field update, and HeaderView adds the results of uploading a head image. Presenter
 * offers the four operations that produce those results.
 */
package com.sytalor.zazx.person.info;

import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class UserInfoContract {

    interface View2 extends MvpView<Presenter> {
        void onUpdateUserInfoSuccess(LoginUser user);

        void onUpdateUserInfoError(int errorCode, String errorMsg);
    }

    interface Presenter extends Validatable {
        void updateSex(String sex);

        void updateNickname(String nickname);

        void updateHeadImage(String url);

        void uploadHeadImage(String filePath);
    }

    interface HeaderView extends View2 {
        void onUploadHeaderSuccess(String url);

        void onUploadHeaderError(String msg);
    }
}
