/*
 * Supplies search keywords to a SearchContract.View2. Hot keys come from UserApi.getHotKeys,
 * and record keys come from ObjectFileCache under one cache key for goods and another for
 * businesses. Results reach the view only while isValid reports it active. saveRecord keeps each
 * record list most-recent-first, without duplicates and capped at maxRecordCount entries.
 */
package com.sytalor.zazx.search;

import android.text.TextUtils;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.ObjectFileCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {

    private static final String GOODS_RECORDS_KEY = "TAG_SEARCH_GOODS_RECORDS";
    private static final String BUSINESS_RECORDS_KEY = "TAG_SEARCH_BUSINESS_RECORDS";
    private SearchContract.View2 view;
    /**
     * Upper bound on stored search records per type.
     */
    private final int maxRecordCount = 10;

    public SearchPresenter(SearchContract.View2 contractView) {
        view = contractView;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadHotKeys(int type) {
        UserApi userApi = new UserApi();
        userApi.getHotKeys(type).subscribe(new ResultObserver<List<String>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<String> data) {
                if (isValid()) {
                    view.onSearchHotKeysSuccess(data);
                }
            }

            @Override
            protected void onFailure(int resultCode, String message) {
                if (isValid()) {
                    view.onSearchHotKeysError(resultCode, message);
                }
            }
        });
    }

    @Override
    public void loadRecordKeys(int type) {
        // Type 1 reads goods records and any other value reads business records. A null load
        // becomes an empty list, so the view never receives null.
        List<String> recordList = (List<String>) ObjectFileCache.loadObject(type == 1 ? GOODS_RECORDS_KEY : BUSINESS_RECORDS_KEY);
        if (recordList == null) {
            recordList = new ArrayList<>();
        }
        if (isValid()) {
            view.onSearchRecordKeysSuccess(recordList);
        }
    }

    @Override
    public void saveRecord(List<String> keyList, String key,int type) {
        // Nothing is saved when the list is null or the key is null or empty.
        if (keyList != null && !TextUtils.isEmpty(key)) {
            // Removing an existing copy before re-adding it moves a repeated search to the top
            // instead of duplicating it.
            if (keyList.contains(key)) {
                keyList.remove(key);
            }
            // Trace: with ten keys a..j and a new key k, j is dropped and k is inserted at index
            // 0, so the size stays 10. If k was already present, its removal leaves nine entries
            // and nothing else is dropped.
            if (keyList.size() >= maxRecordCount) {
                keyList.remove(keyList.size() - 1);
            }
            keyList.add(0, key);
            String TAG = type == 1 ? GOODS_RECORDS_KEY : BUSINESS_RECORDS_KEY;
            // The cast assumes a Serializable list; the ArrayList created in loadRecordKeys
            // qualifies.
            ObjectFileCache.saveObject(((Serializable) keyList), TAG);
        }
    }
}
