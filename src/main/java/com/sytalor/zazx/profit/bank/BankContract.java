/*
 * Pairs one presenter with two views: BankCardListView receives the user's bound cards after
 * loadBankCards, and BankListView receives the selectable banks after loadBankList; each error
 * callback carries a code and a message.
 */
package com.sytalor.zazx.profit.bank;

import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class BankContract {
    public interface BankPresenter extends Validatable {

        void loadBankCards();

        void loadBankList();

    }

    interface BankCardListView extends MvpView<BankPresenter> {

        void onMyBankCardListSuccess(List<BankCard> list);

        void onMyBankCardListError(int code, String msg);

    }

    interface BankListView extends MvpView<BankPresenter> {

        void onBankListSuccess(List<Bank> list);

        void onBankListError(int code, String msg);
    }


}
