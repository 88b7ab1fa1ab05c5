/*
 * Declares the callbacks that the partner-center screens receive and the presenter calls that
 * trigger them. Every list view extends PartnerInfoView, so one presenter can send summary info to
 * any of the three list screens as well as their own lists. Each list has refresh and load-more
 * callbacks, and each of those has a success form and an error form that carries the result code
 * and message. CenterPresenterImpl implements CenterPresenter and registers itself on the view
 * through setPresenter from MvpView.
 */
package com.sytalor.zazx.home;

import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

/**
 * Holds no state; it only groups the view and presenter interfaces that the screens and
 * CenterPresenterImpl share.
 */
public class AiJiaCenterContract {

    /**
     * The int type passed back is the same type that was given to the load call, so a screen can
     * tell which request answered.
     */
    public interface PartnerInfoView extends MvpView<CenterPresenter> {
        void onAiJiaPartnerInfoSuccess(int type, AiJiaCenterInfo data);

        void onAiJiaPartnerInfoError(int type, int result, String msg);
    }

    /**
     * Screen with the reward cash flow and the withdrawal lists; the int on refresh success is the
     * myType the load call got, so the screen can tell which list answered.
     */
    public interface CashRewardView extends PartnerInfoView {
        void onCashRewardListRefreshSuccess(ResultList<AiJiaCenter> data, int type);

        void onCashRewardListRefreshError(int result, String msg);

        void onCashRewardListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onCashRewardListLoadMoreError(int result, String msg);


        void onTakeCashListRefreshSuccess(ResultList<AiJiaCenter> data, int type);

        void onTakeCashListRefreshError(int result, String msg);

        void onTakeCashListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onTakeCashListLoadMoreError(int result, String msg);


        void onUserRealNameDetailSuccess(RealName data);

        void onUserRealNameDetailError(int result, String msg);
    }


    /**
     * Order-record and settlement lists; refresh success carries no type here, since each list has
     * its own set of callbacks.
     */
    public interface OrderRecordView extends PartnerInfoView {
        void onOrderRecordListRefreshSuccess(ResultList<AiJiaCenter> data);

        void onOrderRecordListRefreshError(int result, String msg);

        void onOrderRecordListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onOrderRecordListLoadMoreError(int result, String msg);


        void onOrdersSettlementListRefreshSuccess(ResultList<AiJiaCenter> data);

        void onOrdersSettlementListRefreshError(int result, String msg);

        void onOrdersSettlementListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onOrdersSettlementListLoadMoreError(int result, String msg);


        /**
         * Each list view declares its own real-name callbacks; the presenter delivers the result
         * to only one view.
         */
        void onUserRealNameDetailSuccess(RealName data);

        void onUserRealNameDetailError(int result, String msg);
    }


    /**
     * Receipt-cash screen. It covers the receipt and withdrawal lists, plus the result of the
     * scanned pay code collection.
     */
    public interface ReceiptCashView extends PartnerInfoView {

        void onReceiptCashRecordListRefreshSuccess(ResultList<AiJiaCenter> data, int type);

        void onReceiptCashRecordListRefreshError(int result, String msg);

        void onReceiptCashRecordListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onReceiptCashRecordListLoadMoreError(int result, String msg);


        void onUnderLineTakeCashListRefreshSuccess(ResultList<AiJiaCenter> data, int type);

        void onUnderLineTakeCashListRefreshError(int result, String msg);

        void onUnderLineTakeCashListLoadMoreSuccess(ResultList<AiJiaCenter> data);

        void onUnderLineTakeCashListLoadMoreError(int result, String msg);

        void onScanQrCodePaySuccess(Object data);

        void onScanQrCodePayError(int result, String msg);

        void onUserRealNameDetailSuccess(RealName data);

        void onUserRealNameDetailError(int result, String msg);
    }


    public interface CenterPresenter extends Validatable {

        void loadAiJiaPartnerInfo(int partnerType);

        /**
         * List screens use this call; loadAiJiaPartnerInfo answers only a presenter built for the
         * plain partner-info view.
         */
        void loadAiJiaPartnerInfoByType(int myType);

        /**
         * When myType is 0 this loads the award cash flow. Any other value loads the cash
         * withdrawals. Page 1 is delivered as a refresh.
         */
        void loadCashRewardList(int myType, int page, int size);

        /**
         * Takes the same arguments as loadCashRewardList and reaches the same endpoints, but
         * answers through the take-cash callbacks.
         */
        void loadTakeCashList(int myType, int page, int size);

        void loadOrderRecordList(int page, int size);

        void loadOrdersSettlementList(int page, int size);

        void loadReceiptCashRecordList(int myType, int page, int size);

        void loadUnderLineTakeCashList(int myType, int page, int size);

        void loadUserRealName();

        /**
         * 扫码支付
         */
        void scanQrCodePay(String qrCode, String amount);
    }

}
