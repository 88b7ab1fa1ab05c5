/*
 * Declares what the account screen and its presenter exchange. The presenter builds two fixed item
 * grids and loads a pay QR code string, real-name details and account data. The view receives each
 * result through a matching success callback, or an error callback that carries a code and a
 * message.
 */
package com.sytalor.zazx.main.mine;

import com.sytalor.comm.beans.CenterChild;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class MineContract {


    interface View2 extends MvpView<Presenter> {
        void onInitCenterChildOne(List<CenterChild> centerChildren);

        void onInitCenterChildTwo(List<CenterChild> centerChildren);

        void onCreatePayQrCodeStringSuccess(String qrString);

        void onCreatePayQrCodeStringError(int code,String msg);

        void onUserRealNameDetailSuccess(RealName realName);

        void onUserRealNameDetailError(int code,String msg);

        void onMyAccountSuccess(MyAccount myAccount);

        void onMyAccountError(int code,String msg);
    }

    /**
     * Validatable lets a caller check the presenter before it reaches the view; MinePresenter
     * treats it as valid only while its view is non-null and active.
     */
    interface Presenter extends Validatable {
        void loadOrderCenterItems();

        void loadAccountCenterItems();

        void loadPayQrCode();

        void loadRealNameDetail();

        void loadMyAccount();
    }
}
