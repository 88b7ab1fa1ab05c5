/*
 * Defines the contract between one shared address presenter and three screens: adding an address,
 * listing addresses, and editing one. The presenter interface carries the requests (save new, load
 * list, save edit, delete, set default). Each view interface receives only the success and error
 * callbacks for the requests its own screen makes. Every view gets its presenter through
 * setPresenter from MvpView, and the presenter extends Validatable so it can check whether its
 * view is still active before calling back. Each error callback carries a numeric code and a
 * message.
 */
package com.sytalor.zazx.address;

import com.sytalor.comm.beans.Address;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class AddressContract {

    /**
     * isDefault is an int flag; the shown callers pass 1 for default and 0 otherwise.
     */
    public interface AddressContractPresenter extends Validatable {

        /**
         * 保存新收货地址
         */
        void saveNewAddress(String name, String mobilePhone, String province, String city, String district, String address, String zipCode, int isDefault);

        /**
         * 加载地址列表
         */
        void loadAddressList();

        /**
         * 保存编辑的收货地址
         */
        void saveEditedAddress(int addressId, String name, String mobilePhone, String province, String city, String district, String address, String zipCode, int isDefault);

        /**
         * 删除收货地址
         */
        void deleteAddress(int id);

        /**
         * 重设默认收货地址
         */
        void setDefaultAddress(List<Address> addresses, int position);
    }

    /**
     * Receives the result of saveNewAddress; success hands back the saved Address.
     */
    public interface AddAddressView extends MvpView<AddressContractPresenter> {

        /**
         * 保存新地址成功
         */
        void onAddSaveAddressSuccess(Address address);

        /**
         * 保存新地址失败
         */
        void onAddSaveAddressError(int code, String message);
    }

    /**
     * Receives results of loadAddressList, deleteAddress and setDefaultAddress.
     */
    public interface AddressListView extends MvpView<AddressContractPresenter> {

        /**
         * 获取地址列表成功
         */
        void onGetAddressListSuccess(List<Address> addresses);

        /**
         * 获取地址列表失败
         */
        void onGetAddressListError(int code, String message);

        /**
         * 删除地址成功
         */
        void onDeleteAddressSuccess();

        /**
         * 删除地址失败
         */
        void onDeleteAddressError(int code, String message);

        /**
         * 重设默认收货地址成功
         */
        void onResetAddressSuccess();

        /**
         * 重设默认收货地址失败
         */
        void onResetAddressError(int code, String message);
    }

    /**
     * Receives the result of saveEditedAddress only.
     */
    public interface EditAddressView extends MvpView<AddressContractPresenter> {

        /**
         * 编辑地址成功
         */
        void onEditSaveAddressSuccess();

        /**
         * 编辑地址失败
         */
        void onEditSaveAddressError(int code, String message);

    }

}
