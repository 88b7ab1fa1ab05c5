/*
 * Pairs two views with one presenter contract. MessageCenterView receives the category list, and
 * NoticeListView receives notice pages and delete results. MessageContractPresenter offers the
 * three requests behind them. Page results come as refresh or load-more variants, chosen by the
 * presenter from the page number, and onDeleteMessageSuccess gets back the position that was
 * passed to deleteMessage.
 */
package com.sytalor.zazx.message;

import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.beans.Notice;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

import java.util.List;

public class MessageContract {

    public interface MessageCenterView extends MvpView<MessageContractPresenter> {

        void onGetMessageCenterListSuccess(List<MessageCenter> messageCenterList);

        void onGetMessageCenterListError(int code, String msg);
    }

    public interface NoticeListView extends MvpView<MessageContractPresenter> {

        void onNoticeListRefreshSuccess(ResultList<Notice> page);

        void onNoticeListRefreshError(int code, String msg);

        void onNoticeListLoadMoreSuccess(ResultList<Notice> page);

        void onNoticeListLoadMoreError(int code, String msg);
        void onDeleteMessageSuccess(Object o,int position);

        void onDeleteMessageError(int code, String msg);
    }


    public interface MessageContractPresenter extends Validatable {

        void loadMessageCenterList();

        void loadNoticeList(int categoryId, int page,int pageSize);

        void deleteMessage(int id,int position);
    }
}
