/*
 * Fetches data for both bank screens. Each constructor binds one view and registers itself with it
 * through setPresenter, so an instance serves either the card list or the bank list, and the
 * method for the other view returns at once. Results are passed on only while isValid finds the
 * bound view still added.
 */
package com.sytalor.zazx.profit.bank;

import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

import java.util.List;

public class BankPresenterImpl implements BankContract.BankPresenter {
    private BankContract.BankCardListView bankCardView;
    private BankContract.BankListView bankListView;

    public BankPresenterImpl(BankContract.BankCardListView bankCardView) {
        this.bankCardView = bankCardView;
        bankCardView.setPresenter(this);
    }

    public BankPresenterImpl(BankContract.BankListView bankListView) {
        this.bankListView = bankListView;
        bankListView.setPresenter(this);
    }

    /**
     * Only one view field is set per instance, so this comes down to whether that view is still
     * attached.
     */
    @Override
    public boolean isValid() {
        return (bankCardView != null && bankCardView.isActive()) ||
                (bankListView!=null && bankListView.isActive());
    }

    @Override
    public void loadBankCards() {
        if(bankCardView==null) return;
        // The view's CompositeDisposable is handed to the observer, and callbacks are dropped if
        // the fragment has been removed by then.
        new UserApi().getBankCards().subscribe(new ResultObserver<List<BankCard>>(bankCardView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<BankCard> bankCardList) {
                if (isValid()) {
                    bankCardView.onMyBankCardListSuccess(bankCardList);
                }
            }
            @Override
            protected void onFailure(int code, String msg) {
                if (isValid()) {
                    bankCardView.onMyBankCardListError(code,msg);
                }
            }
        });

    }

    @Override
    public void loadBankList() {
        if(bankListView==null) return;
        // The bank list comes from the UserApi in the comm.api package, not the app's own UserApi
        // used for cards.
        new com.sytalor.comm.api.UserApi().getBankList().subscribe(new ResultObserver<List<Bank>>(bankListView.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<Bank> bankList) {
                if (isValid()) {
                    bankListView.onBankListSuccess(bankList);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (isValid()) {
                    bankListView.onBankListError(code,msg);
                }
            }
        });

    }


}
