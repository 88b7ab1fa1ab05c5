/*
 * Pairs the share presenter with its view: the view asks for share info by type, and the presenter
 * answers with either a Share or an error code and message.
 */
package com.sytalor.comm.fragments;

import com.sytalor.comm.beans.Share;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class ShareContract {
    interface SharePresenter extends Validatable {
        void requestShareInfo(int type);
    }

    interface ShareView extends MvpView<SharePresenter> {
        void onGetShareInfoSuccess(int type, Share share);
        void onGetShareInfoError(int code, String msg);
    }
}
