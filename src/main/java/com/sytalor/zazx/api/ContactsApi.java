/*
 * Wraps the synchronous contact read from ContactsUtils in an Observable that runs it on an io
 * scheduler thread when subscribed, and delivers the MobileContacts result or its error on the
 * Android main thread.
 */
package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.MobileContacts;
import com.sytalor.comm.utils.ContactsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

/**
 * 通讯录API
 */
public class ContactsApi extends BaseApi {

    /**
     * 获取手机通讯录
     */
    public Observable<MobileContacts> getMobileContacts() {
        return Observable.create(new ObservableOnSubscribe<MobileContacts>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MobileContacts> e) throws Exception {
                try {
                    final MobileContacts contacts = ContactsUtils.readContacts();
                    e.onNext(contacts);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    // Any Throwable from the read, not only an Exception, is printed and then
                    // passed to the subscriber's onError, so callers still see the failure.
                    e.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
