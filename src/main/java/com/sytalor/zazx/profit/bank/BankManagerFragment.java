/*
 * Lists the user's bound bank cards and returns the one tapped to the host activity. Cards load
 * through BankPresenterImpl into mBankCardList. Unless the user is a union company, an extra type
 * 1 entry is appended that opens BindCardActivity; union-company users instead get an editable
 * adapter with an unbind action. Before opening the bind or unbind screen the fragment registers
 * on the event bus, handles Filler (reload) or NumberBox (remove one card) while that screen is
 * open, and unregisters in onResume.
 */
package com.sytalor.zazx.profit.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.model.Filler;
import com.sytalor.comm.model.NumberBox;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.BankManagerAdapter;
import com.sytalor.zazx.profit.bindcard.BindCardActivity;
import com.sytalor.zazx.profit.bindcard.UnBindCardActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankManagerFragment extends LanLoadBaseListFragment implements BankContract.BankCardListView {
    private List<BankCard> mBankCardList;
    private BankContract.BankPresenter presenter;
    private BankManagerAdapter bankManagerAdapter;

    /**
     * Read from the logged-in user in initData and stays false if that lookup throws; it decides
     * both whether the adapter is editable and whether the add entry is appended.
     */
    private boolean isUnionCompany;

    public BankManagerFragment() {
        mBankCardList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BankPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View mView) {
        super.initViewFinish(mView);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // Kept as a typed field so initData can call setEditable on it.
        bankManagerAdapter = new BankManagerAdapter(mActivity, mBankCardList);
        return bankManagerAdapter;
    }

    @Override
    public void setPresenter(BankContract.BankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }


    @Override
    protected void initData() {
        try {
            isUnionCompany = LoginManager.getInstance().getLoginUser().getUser().isUnionCompany();
            bankManagerAdapter.setEditable(isUnionCompany);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if (presenter != null) {
            presenter.loadBankCards();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the list header, so the card index is one less; a tap at position
                // 3 reads card 2.
                int p = position - 1;
                try {
                    BankCard bankCard = mBankCardList.get(p);
                    if (bankCard.getType() == 1) {
                        // Registered before leaving, so the Filler posted when binding succeeds
                        // reaches onBindCardEvent; onResume unregisters once this screen is back.
                        registerEventBus();
                        startActivity(new Intent(mActivity, BindCardActivity.class));
                    } else {
                        // Any other card is returned with its display name under "bankName" and
                        // the card itself under "bank".
                        Intent intent = new Intent();
                        intent.putExtra("bankName", bankCard.getNameAndLatterFour());
                        intent.putExtra("bank", bankCard);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the unbind button in a row reacts; the card id and its index in
                // mBankCardList are passed to UnBindCardActivity.
                if (view.getId() == R.id.tv_un_bind_bank) {
                    registerEventBus();
                    int p = position - 1;
                    BankCard bankCard = mBankCardList.get(p);
                    Intent intent = new Intent(mActivity, UnBindCardActivity.class);
                    intent.putExtra("bankCardId", bankCard.getId());
                    intent.putExtra("bankCardIndex", p);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onMyBankCardListSuccess(List<BankCard> list) {
        hideLoadingDialog();
        mBankCardList.clear();
        if (list != null) {
            mBankCardList.addAll(list);
        }
        // When added, the entry goes after the loaded cards, so it is the last row.
        if (!isUnionCompany) {
            // type 为 1 的条目是“添加银行卡”入口
            mBankCardList.add(new BankCard(1));
        }
        refreshSuccess(mBankCardList);
    }

    @Override
    public void onMyBankCardListError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // No error state is drawn here; the code is handed to showOtherLoginDialog.
        showOtherLoginDialog(code);
    }
    @Override
    public void onResume() {
        super.onResume();
        unRegisterEventBus();
    }


    /**
     * BindCardFragment posts a Filler just before finishing, which triggers a full reload of the
     * cards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardEvent(Filler filler) {
        requestData();
    }

    /**
     * Removes by numberBox.number and redraws the whole list; any exception is printed and the
     * list is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBindCardEvent(NumberBox numberBox) {

        try {
            mBankCardList.remove(numberBox.number);
            mBaseAdapter.notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

}
