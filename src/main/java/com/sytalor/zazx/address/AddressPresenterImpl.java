/*
 * Implements the address presenter by turning each request into a UserApi call and sending the
 * result back to the one view it was built with. Each constructor stores a single view and
 * registers itself with it, so only one of addView, listView and editView is non-null per
 * instance. Every request subscribes a ResultObserver built with that view's CompositeDisposable,
 * and each callback checks isValid first, so a detached screen gets no callback. On success,
 * setDefaultAddress also updates the caller's list in place, so the list screen can redraw without
 * reloading.
 */
package com.sytalor.zazx.address;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.networks.ResultObserver;

import java.util.List;

public class AddressPresenterImpl implements AddressContract.AddressContractPresenter {

    /**
     * Set only by the add-view constructor; saveNewAddress reads it, so that request needs an
     * instance built that way.
     */
    private AddressContract.AddAddressView addView;

    /**
     * Set only by the list-view constructor; loadAddressList, deleteAddress and setDefaultAddress
     * read it.
     */
    private AddressContract.AddressListView listView;

    /**
     * Set only by the edit-view constructor; saveEditedAddress reads it.
     */
    private AddressContract.EditAddressView editView;

    public AddressPresenterImpl(AddressContract.AddAddressView view) {
        this.addView = view;
        // Registering here hands the view its presenter during construction, so callers such as
        // the fragments' onCreate need not keep the new object.
        view.setPresenter(this);
    }

    public AddressPresenterImpl(AddressContract.EditAddressView view) {
        this.editView = view;
        view.setPresenter(this);
    }

    public AddressPresenterImpl(AddressContract.AddressListView view) {
        this.listView = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // True when whichever view was supplied is still active; the two null fields fail their
        // null checks and are skipped.
        return (addView != null && addView.isActive()) || (listView != null && listView.isActive()) || (editView != null && editView.isActive());
    }

    @Override
    public void saveNewAddress(String name, String mobilePhone, String province, String city, String district, String address, String zipCode, int isDefault) {
        UserApi userApi = new UserApi();
        userApi.addAddress(name, mobilePhone, province, city, district, address, zipCode, isDefault)
                .subscribe(new ResultObserver<Address>(addView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Address o) {
                        // If the fragment was detached while the request ran, isValid is false and
                        // the result is dropped.
                        if (isValid()) {
                            addView.onAddSaveAddressSuccess(o);
                        }
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage) {
                        if (isValid()) {
                            addView.onAddSaveAddressError(errorCode, errorMessage);
                        }

                    }
                });
    }

    @Override
    public void loadAddressList() {
        UserApi userApi = new UserApi();
        userApi.getAddressList().subscribe(new ResultObserver<List<Address>>(listView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<Address> o) {
                if (isValid()) {
                    listView.onGetAddressListSuccess(o);
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                if (isValid()) {
                    listView.onGetAddressListError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void deleteAddress(int id) {
        UserApi userApi = new UserApi();
        userApi.deleteAddress(id).subscribe(new ResultObserver<Object>(listView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object o) {
                if (isValid()) {
                    listView.onDeleteAddressSuccess();
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                if (isValid()) {
                    listView.onDeleteAddressError(errorCode, errorMessage);
                }

            }
        });
    }

    @Override
    public void setDefaultAddress(List<Address> addresses, int position) {
        // The entry is resolved before the request, so the id sent and the entry flagged on
        // success are the same object; a bad position throws here, before any network call.
        Address mAddress = addresses.get(position);
        UserApi userApi = new UserApi();
        userApi.setDefaultAddress(mAddress.getId()).subscribe(new ResultObserver<Object>(listView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object o) {
                if (isValid()) {
                    // Clears only the first entry flagged 1. Example: flags [1,0,0] with position
                    // 2 clear index 0, stop, then line below sets index 2, giving [0,0,1].
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).getIsDefault() == 1) {
                            addresses.get(i).setIsDefault(0);
                            break;
                        }
                    }
                    mAddress.setIsDefault(1);
                    // The view is told only after the flags change, so a redraw shows the new
                    // default.
                    listView.onResetAddressSuccess();
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                if (isValid()) {
                    listView.onResetAddressError(errorCode, errorMessage);
                }

            }
        });
    }

    @Override
    public void saveEditedAddress(int addressId, String name, String mobilePhone, String province, String city, String district, String address, String zipCode, int isDefault) {
        UserApi userApi = new UserApi();
        // zipCode and isDefault go to the server exactly as the caller passes them.
        userApi.updateAddress(addressId, name, mobilePhone, province, city, district, address, zipCode, isDefault).subscribe(new ResultObserver<Object>(editView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object o) {
                if (isValid()) {
                    editView.onEditSaveAddressSuccess();
                }
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                if (isValid()) {
                    editView.onEditSaveAddressError(errorCode, errorMessage);
                }
            }
        });

    }
}
