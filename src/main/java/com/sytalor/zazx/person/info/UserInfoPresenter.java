/*
 * Sends profile changes for the view it was built with and routes the results back. Each
 * constructor stores one view and calls its setPresenter, so only one of view and headerView is
 * set. updateSex, updateNickname and updateHeadImage all pass through updateUserInfo with a
 * different field key. A returned user replaces the one cached in LoginManager, and the view gets
 * the callback only while it is still active. uploadHeadImage sends a file and reports the
 * resulting URL, or the failure, to headerView.
 */
package com.sytalor.zazx.person.info;

import android.support.annotation.Nullable;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private UserInfoContract.View2 view;
    private UserInfoContract.HeaderView headerView;

    public UserInfoPresenter(UserInfoContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    public UserInfoPresenter(UserInfoContract.HeaderView headerView) {
        this.headerView = headerView;
        headerView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True if either stored view is still active. It is checked before a request starts and
        // again inside each callback, because the view can go away while the request is running.
        return ((view != null) && view.isActive())
                || ((headerView != null) && headerView.isActive());
    }

    @Override
    public void updateSex(String sex) {
        updateUserInfo("sex", sex);
    }

    @Override
    public void updateNickname(String nickname) {
        updateUserInfo("nickName", nickname);
    }

    @Override
    public void updateHeadImage(String headImgUrl) {
        updateUserInfo("headImage", headImgUrl);
    }

    private void updateUserInfo(String key, String value) {
        if (isValid()) {
            // view is used when set. Otherwise headerView is used, and it is non-null here because
            // isValid just returned true with view null.
            CompositeDisposable disposable = null;
            if (view != null) {
                disposable = view.getCompositeDisposable();
            } else {
                disposable = headerView.getCompositeDisposable();
            }
            // The key names the server field to change; for example, updateNickname("Tom") sends
            // key "nickName" with value "Tom".
            new UserApi().updateUserField(key, value).subscribe(new ResultObserver<LoginUser>(disposable) {
                @Override
                protected void onSuccess(@Nullable LoginUser loginUser) {
                    // The cached login user is refreshed before the view is told, so the view can
                    // read the new data. A null result leaves the cache as it was.
                    if (null != loginUser) {
                        LoginManager.getInstance().setLoginUser(loginUser);
                    }
                    if (isValid()) {
                        if (view != null) {
                            view.onUpdateUserInfoSuccess(loginUser);
                        } else {
                            if (headerView != null) {
                                headerView.onUpdateUserInfoSuccess(loginUser);
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(int errorCode, String errorMsg) {
                    if (isValid()) {
                        if (view != null) {
                            view.onUpdateUserInfoError(errorCode, errorMsg);
                        } else {
                            if (headerView != null) {
                                headerView.onUpdateUserInfoError(errorCode, errorMsg);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void uploadHeadImage(String filePath) {
        if (isValid()) {
            File file = null;
            // A non-null path becomes the file to send.
            if (null != filePath) {
                file = new File(filePath);
            } else {
                // No file to upload, so the error is reported and nothing is sent.
                headerView.onUploadHeaderError("上传失败");
                return;
            }
            // This UserApi comes from the comm package, not the app's UserApi used in
            // updateUserInfo.
            new com.sytalor.comm.api.UserApi().uploadImage(new HashMap<>(),
                    file, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The result is cast to String. A non-null value is passed on as the
                            // uploaded image URL, and null is reported as an upload error.
                            handleUploadResult((String) o);
                        }

                        public void handleUploadResult(String result) throws Exception {
                            if (null != result) {
                                if (isValid()) {
                                    headerView.onUploadHeaderSuccess(result);
                                }
                            } else {
                                if (isValid()) {
                                    headerView.onUploadHeaderError("上传失败");
                                }
                            }
                        }
                    });
        }
    }
}
