/*
 * Pairs the contacts view with its presenter: the view receives its presenter through
 * setPresenter, and loadMobileContacts reports back through the view's success or error callback.
 */
package com.sytalor.zazx.mobile;

import com.sytalor.comm.beans.MobileContacts;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class MobileContactsContract {

    interface MobileContactsView extends MvpView<MobileContactsPresenter> {

        void onGetMobileContactsListSuccess(MobileContacts mobileContacts);

        void onGetMobileContactsListError(String message);
    }

    interface MobileContactsPresenter extends Validatable {

        void loadMobileContacts();
    }
}
