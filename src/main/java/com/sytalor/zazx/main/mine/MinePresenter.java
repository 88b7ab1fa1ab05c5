/*
 * Presenter for the account screen. It builds two fixed lists of five icon-and-label entries for
 * the order and account grids. It also fetches real-name details, account data and a pay QR code
 * string through UserApi and forwards each result or error to the view. The constructor registers
 * itself with the view, so the two are linked as soon as the presenter exists. Each request is
 * given the view's CompositeDisposable.
 */
package com.sytalor.zazx.main.mine;

import com.sytalor.comm.beans.CenterChild;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.R;
import com.sytalor.zazx.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements MineContract.Presenter {
    private MineContract.View2 view;

    /**
     * Wires both sides in one step by calling view.setPresenter; a null view throws here with a
     * NullPointerException.
     */
    public MinePresenter(MineContract.View2 view){
        this.view = view;
        view.setPresenter(this);
    }
    /**
     * True only while a view is attached and reports itself active. The grid and QR code methods
     * check this before touching the view; the other two methods check only for null.
     */
    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadOrderCenterItems() {
        // Nothing is built while the view is inactive. The order of the add calls is the order the
        // five entries are shown in, with the labels displayed as written.
        if (isValid()){
            List<CenterChild> itemList = new ArrayList<>();
            itemList.add(new CenterChild(R.drawable.icon_center_order_all,"全部"));
            itemList.add(new CenterChild(R.drawable.icon_center_wait_pay,"待付款"));
            itemList.add(new CenterChild(R.drawable.icon_center_wait_send,"待发货"));
            itemList.add(new CenterChild(R.drawable.icon_center_wait_receive,"待收货"));
            itemList.add(new CenterChild(R.drawable.icon_center_finish,"已完成"));
            view.onInitCenterChildOne(itemList);
        }
    }

    @Override
    public void loadAccountCenterItems() {
        if (isValid()){
            // Same pattern as the order grid, for the second grid, with its own five entries
            // delivered through onInitCenterChildTwo.
            List<CenterChild> itemList = new ArrayList<>();
            itemList.add(new CenterChild(R.drawable.icon_center_account_safety,"安全中心"));
            itemList.add(new CenterChild(R.drawable.icon_center_address,"地址管理"));
            itemList.add(new CenterChild(R.drawable.icon_center_follow,"我的关注"));
            itemList.add(new CenterChild(R.drawable.icon_center_qrcode,"推荐好友"));
            itemList.add(new CenterChild(R.drawable.icon_center_face_pay,"当面付"));
            view.onInitCenterChildTwo(itemList);
        }
    }

    @Override
    public void loadRealNameDetail() {

        // view must be non-null when this runs, because getCompositeDisposable is read at once.
        // The callbacks test only for null, so they still reach a view that has stopped being
        // active.
        new UserApi().getRealName().subscribe(new ResultObserver<RealName>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(RealName realName) {
              if (view!=null)    view.onUserRealNameDetailSuccess(realName);
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (view!=null)    view.onUserRealNameDetailError(code,msg);
            }
        });
    }

    @Override
    public void loadMyAccount() {
        // Same flow as loadRealNameDetail, delivering a MyAccount or an error code and message.
        new UserApi().getMyAccount().subscribe(new ResultObserver<MyAccount>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(MyAccount myAccount) {
                if (view!=null)    view.onMyAccountSuccess(myAccount);
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (view!=null)    view.onMyAccountError(code,msg);
            }
        });
    }

    @Override
    public void loadPayQrCode() {
        // Checked before the request and again in each callback, because the view can become
        // inactive while the request is in flight.
        if (isValid()){
            new UserApi().getQrCodeSign().subscribe(new ResultObserver<String>(view.getCompositeDisposable()) {
                @Override
                protected void onSuccess(String qrString) {
                       if (isValid()) view.onCreatePayQrCodeStringSuccess(qrString);
                }

                @Override
                protected void onFailure(int code, String msg) {
                    if (isValid())   view.onCreatePayQrCodeStringError(code,msg);
                }
            });
        }

    }
}
