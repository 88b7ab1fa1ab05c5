/*
 * Serves both real-name views from one class. Each constructor stores its view in its own field
 * and calls setPresenter, so the view holds this presenter. uploadRealName sends the name, the
 * card number and up to three image files through UserApi and reports to the upload view.
 * loadRealNameDetail fetches the RealName through the app's UserApi and reports to the detail view.
 */
package com.sytalor.zazx.realname;

import android.text.TextUtils;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.networks.ResultObserver;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RealNamePresenterImpl implements RealNameContract.RealNamePresenter {


    private RealNameContract.RealNameUploadView uploadView;
    private RealNameContract.RealNameDetailView detailView;

    public RealNamePresenterImpl(RealNameContract.RealNameUploadView view) {
        uploadView = view;
        view.setPresenter(this);
    }

    public RealNamePresenterImpl(RealNameContract.RealNameDetailView view) {
        detailView = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Tests only the upload view, so upload results are dropped once that view is no longer
        // active.
        return uploadView != null && uploadView.isActive();
    }

    @Override
    public void uploadRealName(String name, String identity, RealName realName) {
        Map<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("cardNo", identity);
        // Each image path becomes a File only when it is non-empty; otherwise null is passed for
        // that image.
        File positiveImage = null;
        if (!TextUtils.isEmpty(realName.getPositiveImage())) {
            positiveImage = new File(realName.getPositiveImage());
        }
        File reverseImage = null;
        if (!TextUtils.isEmpty(realName.getReverseImage())) {
            reverseImage = new File(realName.getReverseImage());
        }
        File handHeldImage = null;
        if (!TextUtils.isEmpty(realName.getHandheldImage())) {
            handHeldImage = new File(realName.getHandheldImage());
        }
        new UserApi().uploadRealName(param, positiveImage, reverseImage, handHeldImage, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // A null response counts as failure and is reported with a fixed message.
                if (object != null) {
                    if (isValid()) {
                        uploadView.onUploadFileSuccess(object);
                    }
                } else {
                    if (isValid()) {
                        uploadView.onUploadFileError("上传失败");
                    }
                }
            }
        });
    }

    @Override
    public void loadRealNameDetail() {
        // detailView is dereferenced here, before the null checks below, so the presenter must
        // have been built with the detail-view constructor.
        new com.sytalor.zazx.api.UserApi().getRealName().subscribe(new ResultObserver<RealName>(detailView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(RealName data) {
                if (detailView != null) {
                    detailView.onUserRealNameDetailSuccess(data);
                }

            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (detailView != null) {
                    detailView.onUserRealNameDetailError(errorCode, msg);
                }
            }
        });
    }
}
