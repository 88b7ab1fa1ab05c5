/*
 * Loads share info for a type through UserApi and passes the first result to the view. The
 * constructor registers itself on the view through setPresenter. Each step checks isValid, so no
 * result is delivered to a view that is null or inactive. The subscription is tied to the view's
 * CompositeDisposable, so it ends when that container is disposed.
 */
package com.sytalor.comm.fragments;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.Share;
import com.sytalor.comm.networks.ResultObserver;

import java.util.List;

public class SharePresenterImpl implements ShareContract.SharePresenter {
    private ShareContract.ShareView view;

    public SharePresenterImpl(ShareContract.ShareView view) {
        this.view = view;
        // Wiring happens here, so creating the presenter is all a view needs to do;
        // WebViewFragment does this with a bare new.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void requestShareInfo(final int type) {
        if (isValid()) {
            new UserApi().getShares(type).subscribe(new ResultObserver<List<Share>>(view.getCompositeDisposable()) {

                @Override
                protected void onSuccess(List<Share> shares) {
                    // A null or empty list is reported as failure code 110 with an empty message,
                    // so the view takes its error path.
                    if (shares == null || shares.isEmpty()) {
                        onFailure(110,"");
                        return;
                    }
                    // Only the first Share is used; any others in the list are ignored.
                    Share share = shares.get(0);
                    // Checked again because the view may have become inactive while the request
                    // was running.
                    if (isValid()) {
                        view.onGetShareInfoSuccess(type,share);
                    }
                }

                @Override
                protected void onFailure(int failCode, String failMsg) {
                    if (isValid()) {
                        view.onGetShareInfoError(failCode,failMsg);
                    }
                }
            });
        }
    }
}
