/*
 * Serves MainActivity through MainContract. It refreshes the stored login user from the server and
 * registers the push alias and registration id for the logged-in user. It attaches itself to the
 * view in its constructor, and both network calls add their subscriptions to the view's
 * CompositeDisposable.
 */
package com.sytalor.zazx.main;

import android.text.TextUtils;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.zazx.api.UserApi;
import com.sytalor.zazx.jpush.JPushUtils;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View2 view;

    public MainPresenter(MainContract.View2 view) {
        this.view = view;
        // Registering here is what lets MainActivity create the presenter with a bare new; the
        // view holds its presenter before the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void refreshUserInfo() {
        // No request is made without a view, because the observer needs the view's
        // CompositeDisposable.
        if (null == view) {
            return;
        }

        new UserApi().refreshLoginUser().subscribe(new ResultObserver<LoginUser>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(LoginUser loginUser) {
                try {
                    // The currently stored token is copied onto the fetched user when it is
                    // non-empty, so the saved login user keeps that token.
                    String token = LoginManager.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        loginUser.setToken(token);
                    }
                    LoginManager.getInstance().setLoginUser(loginUser);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void uploadPushId() {
        try {
            // A null anywhere in the login user chain, for example when no one is logged in, is
            // caught here, and the registration id is still sent below.
            int userId = LoginManager.getInstance().getLoginUser().getUser().getId();
            JPushUtils.setAlias(AppContext.getContext(), String.valueOf(userId));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String id = JPushUtils.getRegistrationID(AppContext.getContext());
        LogUtils.legendError("推送注册id = " + id);

        // An empty registration id skips the server call entirely.
        if (!TextUtils.isEmpty(id)) {
            new com.sytalor.comm.api.UserApi().updatePushRegistrationId(id).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object object) {
                    LogUtils.legendError("推送发送注册id到服务端成功");
                    LogUtils.legendError(object.toString());
                }

                @Override
                protected void onFailure(int code, String msg) {
                    LogUtils.legendError(msg);
                    LogUtils.legendError("推送发送注册id到服务端失败");
                }
            });
        }

    }
}
