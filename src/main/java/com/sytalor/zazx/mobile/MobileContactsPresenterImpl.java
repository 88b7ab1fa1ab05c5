/*
 * Loads the contacts through ContactsApi and forwards the result to the view, adding the
 * subscription to the view's CompositeDisposable. The constructor registers itself with the view.
 * isValid guards both the request and each callback, so nothing is delivered to a view that is no
 * longer added.
 */
package com.sytalor.zazx.mobile;

import com.sytalor.comm.beans.MobileContacts;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.ContactsApi;

public class MobileContactsPresenterImpl implements MobileContactsContract.MobileContactsPresenter {

    private MobileContactsContract.MobileContactsView view;

    public MobileContactsPresenterImpl(MobileContactsContract.MobileContactsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return (view != null && view.isActive());
    }

    @Override
    public void loadMobileContacts() {
        if(isValid()){
            new ContactsApi().getMobileContacts().subscribe(new ResultObserver<MobileContacts>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(MobileContacts mobileContacts) {
                    // Checked again because the fragment may be detached while the request is in
                    // flight.
                    if(isValid()){
                        view.onGetMobileContactsListSuccess(mobileContacts);
                    }
                }

                @Override
                protected void onFailure(int resultCode, String resultMsg) {
                    if(isValid()){
                        view.onGetMobileContactsListError(resultMsg);
                    }
                }
            });
        }
    }
}
