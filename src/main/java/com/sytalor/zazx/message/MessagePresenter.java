/*
 * Runs the message requests for whichever view built it and routes each result back to that view.
 * Each constructor stores one view and calls its setPresenter, leaving the other view field null,
 * so a presenter serves only one screen. loadMessageCenterList needs the center-view constructor,
 * while loadNoticeList and deleteMessage need the notice-view one. Requests start only while
 * isValid holds, and the load callbacks check it again, so a response that arrives after the
 * fragment is detached is dropped.
 */
package com.sytalor.zazx.message;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.beans.Notice;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;

import java.util.List;

public class MessagePresenter implements MessageContract.MessageContractPresenter {

    private MessageContract.MessageCenterView centerView;
    private MessageContract.NoticeListView noticeView;

    public MessagePresenter(MessageContract.MessageCenterView centerView) {
        this.centerView = centerView;
        centerView.setPresenter(this);
    }

    public MessagePresenter(MessageContract.NoticeListView noticeView) {
        this.noticeView = noticeView;
        noticeView.setPresenter(this);
    }


    @Override
    public boolean isValid() {
        // True while the stored view is still added to its activity; the null checks cover the
        // view field that the constructor left unset.
        return (centerView != null && centerView.isActive()) || (noticeView != null && noticeView.isActive());
    }

    @Override
    public void loadMessageCenterList() {
        if (isValid()) {
            // The observer gets its CompositeDisposable from centerView, so this call assumes the
            // presenter was built with a center view.
            new UserApi().getMessages().subscribe(new ResultObserver<List<MessageCenter>>(centerView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(List<MessageCenter> messageCenterList) {
                    // 去掉类别为3的消息
                    if (messageCenterList != null) {
                        // Removes only the first item with category id 3; the break ends the
                        // for-each right after the removal, so iteration never continues over the
                        // changed list.
                        for (MessageCenter messageCenter : messageCenterList) {
                            if (messageCenter != null && messageCenter.getCategoryId() == 3){
                                messageCenterList.remove(messageCenter);
                                break;
                            }
                        }
                    }
                    // Checked again because the request may finish after the fragment is no longer
                    // added.
                    if (isValid())
                        centerView.onGetMessageCenterListSuccess(messageCenterList);
                }

                @Override
                protected void onFailure(int code, String msg) {
                    if (isValid())
                        centerView.onGetMessageCenterListError(code, msg);
                }
            });
        }
    }

    @Override
    public void loadNoticeList(int categoryId, final int page, int pageSize) {
        if (isValid())
            new UserApi().getNotices(categoryId, page, pageSize).subscribe(new ResultObserver<ResultList<Notice>>(noticeView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(ResultList<Notice> resultList) {
                    if (isValid()) {
                        // Page 1 is reported as a refresh that replaces the list; any other page
                        // is reported as load-more, so page 2 goes to onNoticeListLoadMoreSuccess.
                        if (page == 1) {
                            noticeView.onNoticeListRefreshSuccess(resultList);
                        } else {
                            noticeView.onNoticeListLoadMoreSuccess(resultList);
                        }
                    }
                }

                @Override
                protected void onFailure(int code, String msg) {
                    if (isValid()) {
                        // Errors are split by page number the same way as results.
                        if (page == 1) {
                            noticeView.onNoticeListRefreshError(code, msg);
                        } else {
                            noticeView.onNoticeListLoadMoreError(code, msg);
                        }
                    }
                }
            });
    }

    @Override
    public void deleteMessage(int id, final int position) {
        if (isValid()) {
            // Goes through the UserApi in the app's own api package, not the common one imported
            // above; position is passed through unchanged so the view knows which row to remove.
            new com.sytalor.zazx.api.UserApi().deletePushMessage(id).subscribe(new ResultObserver<Object>(noticeView.getCompositeDisposable()) {
                @Override
                protected void onSuccess(Object o) {
                    // Unlike the load callbacks, these only test noticeView for null and do not
                    // call isValid.
                    if (null != noticeView)
                        noticeView.onDeleteMessageSuccess(o, position);
                }

                @Override
                protected void onFailure(int code, String msg) {
                    if (null != noticeView)
                        noticeView.onDeleteMessageError(code, msg);
                }
            });
        }
    }
}
