/*
 * Sends the friend's mobile number and nickname to UserApi.agentRegister and reports the result
 * back to the view. The request's disposable goes into the view's CompositeDisposable. Each
 * callback checks isValid first, so a detached fragment is not touched. On success, the cached
 * login user's AiMiao balance is reduced by 100 and saved back through LoginManager before the
 * view is told.
 */
package com.sytalor.zazx.person.center;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ArithUtils;
import com.sytalor.zazx.api.UserApi;

public class HelpOpenAccountPresenterImpl implements HelpOpenAccountContract.HelpOpenAccountPresenter {

    private HelpOpenAccountContract.HelpOpenAccountView view;

    public HelpOpenAccountPresenterImpl(HelpOpenAccountContract.HelpOpenAccountView view) {
        this.view = view;
        // Registers itself with the view during construction, so the view holds its presenter
        // before any request is made.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void helpOpenAccount(String cellphone, final String nickname) {
        // Does nothing when there is no view or the view is no longer added, so no request starts
        // for a closed screen.
        if (!isValid()) return;
        // The mobile number and nickname are passed to agentRegister.
        new UserApi().agentRegister(cellphone, nickname).subscribe(new ResultObserver<LoginUser>(
                view.getCompositeDisposable()) {

            @Override
            protected void onSuccess(LoginUser loginUser) {
                try {
                    // Deduct 100 AiMiao from the cached user's balance
                    loginUser = LoginManager.getInstance().getLoginUser();
                    MyAccount myAccount = loginUser.getAccount();
                    double ami = Double.valueOf(myAccount.getAiMiao());
                    // For example, a cached balance of 250 is written back as 150. A non-numeric
                    // balance throws, and the cache is left unchanged.
                    myAccount.setAiMiao(String.valueOf(ArithUtils.subtract(ami, 100.0)));
                    LoginManager.getInstance().setLoginUser(loginUser);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The view is notified even if the cache update threw. In that case it gets
                // whatever loginUser held at the point of the throw.
                if (isValid()) {
                    view.onHelpOpenAccountSuccess(loginUser);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                if (isValid()) {
                    view.onHelpOpenAccountError(errorCode, errorMsg);
                }
            }
        });
    }
}
