/*
 * Pairs the real-name presenter with two views. The upload view is told of upload success or given
 * an error message, and the detail view gets the loaded RealName or an error code and message.
 * Both views take the same presenter type through MvpView.
 */
package com.sytalor.zazx.realname;

import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class RealNameContract {
    /**
     * RealNamePresenter
     */
    interface RealNamePresenter extends Validatable {
        void uploadRealName(String name, String identity, RealName realName);

        void loadRealNameDetail();
    }

    /**
     * RealNameUploadView
     */
    interface RealNameUploadView extends MvpView<RealNamePresenter> {

        void onUploadFileError(String message);

        void onUploadFileSuccess(Object object);
    }

    /**
     * 用户实名详情
     */
    interface RealNameDetailView extends MvpView<RealNamePresenter> {
        void onUserRealNameDetailSuccess(RealName mRealName);

        void onUserRealNameDetailError(int errorCode, String msg);
    }
}
