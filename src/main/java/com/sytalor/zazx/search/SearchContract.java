/*
 * Defines the search screen's contract. The presenter loads hot and record keywords per type and
 * saves records, and the view receives the keyword lists or a hot-key error.
 */
package com.sytalor.zazx.search;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class SearchContract {
    interface View2 extends MvpView<Presenter> {
        void onSearchHotKeysSuccess(List<String> keyList);

        void onSearchRecordKeysSuccess(List<String> keyList);

        void onSearchHotKeysError(int code, String msg);
    }

    interface Presenter extends Validatable {
        void loadHotKeys(int type);   //1:商品，2：商家，默认为1

        void loadRecordKeys(int type);

        void saveRecord(List<String> keyList, String mSearchKey,int type);
    }
}
