/*
 * Implements the partner-center presenter by turning each load call into one AiJiaApi or UserApi
 * request and routing the answer to the view it was built with. Each constructor stores one view
 * and registers itself on it, so one of the four view fields is set and the rest stay null; each
 * load method returns without a request when the view it needs is absent. Requests are tied to
 * that view's CompositeDisposable through ResultObserver. For paged lists, page 1 is reported
 * through the refresh callbacks and any other page through load-more, so a screen must go back to
 * page 1 to replace its list.
 */
package com.sytalor.zazx.home;

import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.AiJiaApi;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.disposables.CompositeDisposable;

public class CenterPresenterImpl implements AiJiaCenterContract.CenterPresenter {
    /**
     * No method assigns these after construction, so which field is non-null decides, for the
     * presenter's whole life, which calls do anything and who is answered.
     */
    private AiJiaCenterContract.PartnerInfoView partnerInfoView;
    private AiJiaCenterContract.CashRewardView cashRewardView;
    private AiJiaCenterContract.OrderRecordView orderRecordView;
    private AiJiaCenterContract.ReceiptCashView receiptCashView;


    /**
     * Calling setPresenter here means the view holds its presenter as soon as this is built, so a
     * screen only needs to create it.
     */
    public CenterPresenterImpl(AiJiaCenterContract.PartnerInfoView partnerInfoView) {
        this.partnerInfoView = partnerInfoView;
        partnerInfoView.setPresenter(this);
    }

    /**
     * Overloads are chosen by the static type of the argument, so a CashRewardView reference picks
     * this one and sets cashRewardView, not partnerInfoView.
     */
    public CenterPresenterImpl(AiJiaCenterContract.CashRewardView cashRewardView) {
        this.cashRewardView = cashRewardView;
        cashRewardView.setPresenter(this);
    }

    public CenterPresenterImpl(AiJiaCenterContract.ReceiptCashView receiptCashView) {
        this.receiptCashView = receiptCashView;
        receiptCashView.setPresenter(this);
    }

    public CenterPresenterImpl(AiJiaCenterContract.OrderRecordView orderRecordView) {
        this.orderRecordView = orderRecordView;
        orderRecordView.setPresenter(this);
    }


    /**
     * True while any set view reports active; as only one field is set, this is that view's
     * isActive.
     */
    @Override
    public boolean isValid() {
        return (cashRewardView != null && cashRewardView.isActive())
                || (partnerInfoView != null && partnerInfoView.isActive())
                || (receiptCashView != null && receiptCashView.isActive())
                || (orderRecordView != null && orderRecordView.isActive());
    }

    @Override
    public void loadAiJiaPartnerInfo(final int partnerType) {
        // Null on a presenter built for a list view; those screens must use
        // loadAiJiaPartnerInfoByType instead.
        if (partnerInfoView == null) return;
        new AiJiaApi().getCenterInfo(partnerType).subscribe(new ResultObserver<AiJiaCenterInfo>(partnerInfoView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(AiJiaCenterInfo aiJiaCenterInfo) {
                if (partnerInfoView != null) {
                    // partnerType is passed back as the type so the screen can match this answer
                    // to its request.
                    partnerInfoView.onAiJiaPartnerInfoSuccess(partnerType, aiJiaCenterInfo);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (partnerInfoView != null) {
                    // Errors carry partnerType too, so a screen that loads several types can tell
                    // which one failed.
                    partnerInfoView.onAiJiaPartnerInfoError(partnerType, code, msg);
                }
            }
        });
    }

    @Override
    public synchronized void loadAiJiaPartnerInfoByType(final int myType) {
        // myType selects the view: 1 means the cash-reward view, 2 the order-record view, and
        // anything else the receipt-cash view. The same myType is also sent as the partner type.
        AiJiaCenterContract.PartnerInfoView infoView = (myType == 1)
                ? cashRewardView : ((myType == 2)
                ? orderRecordView : receiptCashView);

        // The chosen view is null unless it was the one given at construction; for example myType
        // 1 on a presenter built for OrderRecordView sends no request at all.
        if (infoView == null) return;
        // The observer reports to this final copy, so the answer goes to the view chosen when the
        // request started.
        final AiJiaCenterContract.PartnerInfoView view = infoView;
        // Subscribing with the chosen view's CompositeDisposable ties the request to that view.
        new AiJiaApi().getCenterInfo(myType).subscribe(new ResultObserver<AiJiaCenterInfo>(infoView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(AiJiaCenterInfo aiJiaCenterInfo) {
                if (view != null) {
                    view.onAiJiaPartnerInfoSuccess(myType, aiJiaCenterInfo);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (view != null) {
                    // Errors are sent to the same view with myType, mirroring the success path.
                    view.onAiJiaPartnerInfoError(myType, code, msg);
                }
            }
        });
    }

    @Override
    public void loadCashRewardList(final int myType, final int page, final int size) {
        // This request always sends type 1, whatever myType is. myType only chooses between the
        // award cash flow and the cash withdraw endpoint.
        if (cashRewardView == null) return;
        (myType == 0
                ? new AiJiaApi().getAwardCashFlowList(1, page, size)
                : new AiJiaApi().getCashWithdrawList(1, page, size))
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(cashRewardView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (cashRewardView == null) return;
                        // Example: page 1 replaces the list through refresh success with myType
                        // handed back; page 2 or later appends through load-more with no type.
                        if (page == 1) {
                            cashRewardView.onCashRewardListRefreshSuccess(data, myType);
                        } else {
                            cashRewardView.onCashRewardListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (cashRewardView == null) return;
                        // Errors follow the same split, so a failed first page shows as a refresh
                        // error and a failed later page as a load-more error.
                        if (page == 1) {
                            cashRewardView.onCashRewardListRefreshError(code, msg);
                        } else {
                            cashRewardView.onCashRewardListLoadMoreError(code, msg);
                        }
                    }
                });
    }

    /**
     * Sends the same requests as loadCashRewardList, chosen by myType the same way; only the
     * callbacks differ, so the screen can show the two lists apart.
     */
    @Override
    public void loadTakeCashList(final int myType, final int page, final int size) {
        if (cashRewardView == null) return;
        (myType == 0
                ? new AiJiaApi().getAwardCashFlowList(1, page, size)
                : new AiJiaApi().getCashWithdrawList(1, page, size))
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(cashRewardView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (cashRewardView == null) return;
                        if (page == 1) {
                            cashRewardView.onTakeCashListRefreshSuccess(data, myType);
                        } else {
                            cashRewardView.onTakeCashListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (cashRewardView == null) return;
                        if (page == 1) {
                            cashRewardView.onTakeCashListRefreshError(code, msg);
                        } else {
                            cashRewardView.onTakeCashListLoadMoreError(code, msg);
                        }
                    }
                });
    }


    @Override
    public void loadReceiptCashRecordList(final int myType, final int page, final int size) {
        // Returns at once unless the presenter was built for the receipt-cash view.
        if (receiptCashView == null) return;
        // This always uses the store sale cash endpoint with type 3.
        new AiJiaApi().getStoreSaleCashList(3, page, size)
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(receiptCashView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (receiptCashView == null) return;
                        if (page == 1) {
                            // myType is not sent to the server here; it only travels back so the
                            // screen can tell which of its tabs asked.
                            receiptCashView.onReceiptCashRecordListRefreshSuccess(data, myType);
                        } else {
                            receiptCashView.onReceiptCashRecordListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (receiptCashView == null) return;
                        if (page == 1) {
                            receiptCashView.onReceiptCashRecordListRefreshError(code, msg);
                        } else {
                            receiptCashView.onReceiptCashRecordListLoadMoreError(code, msg);
                        }
                    }
                });
    }


    @Override
    public void loadUnderLineTakeCashList(final int myType, final int page, final int size) {
        if (receiptCashView == null) return;
        // This always uses the cash withdraw endpoint with type 3. The receipt list uses the store
        // sale cash endpoint instead.
        new AiJiaApi().getCashWithdrawList(3, page, size)
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(receiptCashView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (receiptCashView == null) return;
                        if (page == 1) {
                            // As with the receipt list, myType reaches only the view, not the
                            // request.
                            receiptCashView.onUnderLineTakeCashListRefreshSuccess(data, myType);
                        } else {
                            receiptCashView.onUnderLineTakeCashListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (receiptCashView == null) return;
                        if (page == 1) {
                            receiptCashView.onUnderLineTakeCashListRefreshError(code, msg);
                        } else {
                            receiptCashView.onUnderLineTakeCashListLoadMoreError(code, msg);
                        }
                    }
                });
    }

    @Override
    public void loadOrderRecordList(final int page, final int size) {
        if (orderRecordView == null) return;
        // This uses the orders endpoint with type 2. The settlement list uses cash withdraw with
        // type 2.
        new AiJiaApi().getAiJiaOrders(2, page, size)
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(orderRecordView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (orderRecordView == null) return;
                        if (page == 1) {
                            orderRecordView.onOrderRecordListRefreshSuccess(data);
                        } else {
                            orderRecordView.onOrderRecordListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (orderRecordView == null) return;
                        if (page == 1) {
                            orderRecordView.onOrderRecordListRefreshError(code, msg);
                        } else {
                            orderRecordView.onOrderRecordListLoadMoreError(code, msg);
                        }
                    }
                });
    }

    @Override
    public void loadOrdersSettlementList(final int page, final int size) {
        // Uses the same view and disposables as loadOrderRecordList; the two differ only in
        // endpoint and callbacks.
        if (orderRecordView == null) return;
        new AiJiaApi().getCashWithdrawList(2, page, size)
                .subscribe(new ResultObserver<ResultList<AiJiaCenter>>(orderRecordView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<AiJiaCenter> data) {
                        if (orderRecordView == null) return;
                        if (page == 1) {
                            orderRecordView.onOrdersSettlementListRefreshSuccess(data);
                        } else {
                            orderRecordView.onOrdersSettlementListLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (orderRecordView == null) return;
                        if (page == 1) {
                            orderRecordView.onOrdersSettlementListRefreshError(code, msg);
                        } else {
                            orderRecordView.onOrdersSettlementListLoadMoreError(code, msg);
                        }
                    }
                });
    }

    @Override
    public void loadUserRealName() {
        // The request is tied to the disposables of the first set view, checked in the order
        // cash-reward, order-record, receipt-cash, then partner-info.
        CompositeDisposable compositeDisposable;
        if (cashRewardView != null) {
            compositeDisposable = cashRewardView.getCompositeDisposable();
        } else if (orderRecordView != null) {
            compositeDisposable = orderRecordView.getCompositeDisposable();
        } else if (receiptCashView != null) {
            compositeDisposable = receiptCashView.getCompositeDisposable();
        } else {
            // Reached only on a presenter built for the plain partner-info view, the one field
            // left.
            compositeDisposable = partnerInfoView.getCompositeDisposable();
        }

        // One request serves whichever screen this presenter belongs to; only the callback target
        // differs.
        new UserApi().getRealName().subscribe(new ResultObserver<RealName>(compositeDisposable) {
            @Override
            protected void onSuccess(RealName data) {
                // Answers go to the first set list view, checked as cash-reward, receipt-cash,
                // then order-record; PartnerInfoView has no real-name callback, so on that
                // presenter the result is not delivered.
                if (cashRewardView != null) {
                    cashRewardView.onUserRealNameDetailSuccess(data);
                } else if (receiptCashView != null) {
                    receiptCashView.onUserRealNameDetailSuccess(data);
                } else if (orderRecordView != null) {
                    orderRecordView.onUserRealNameDetailSuccess(data);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                // Failures take the same route as success, so on a partner-info presenter they are
                // not shown either.
                if (cashRewardView != null) {
                    cashRewardView.onUserRealNameDetailError(code, msg);
                } else if (receiptCashView != null) {
                    receiptCashView.onUserRealNameDetailError(code, msg);
                } else if (orderRecordView != null) {
                    orderRecordView.onUserRealNameDetailError(code, msg);
                }
            }
        });
    }

    @Override
    public void scanQrCodePay(String qrCode, String amount) {
        // Only a presenter built for the receipt-cash view starts a collection; on any other this
        // call does nothing.
        if (receiptCashView == null) return;
        // The scanned pay code and the amount are sent to createGathering, and the outcome is
        // reported through the scan-pay callbacks.
        new AiJiaApi().createGathering(qrCode, amount)
                .subscribe(new ResultObserver<Object>(receiptCashView.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (receiptCashView != null) {
                            receiptCashView.onScanQrCodePaySuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        if (receiptCashView != null) {
                            receiptCashView.onScanQrCodePayError(code, msg);
                        }
                    }
                });
    }
}
