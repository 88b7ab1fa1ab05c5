/*
 * Fetches all mall categories through MallApi and hands the list, or the error code and message,
 * to the view only while it is still attached.
 */
package com.sytalor.zazx.goods.allclassify;

import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

import java.util.List;

/**
 * 全部分类 Presenter
 */

public class AllClassifyPresenter implements AllClassifyContract.Presenter {

    private AllClassifyContract.View2 view;

    public AllClassifyPresenter(AllClassifyContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void requestAllClassify() {
        // view.getCompositeDisposable() is read immediately, so the view must be non-null when
        // this is called.
        new MallApi().getMallCategories().subscribe(new ResultObserver<List<MallType>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(List<MallType> mallTypes) {
                if (AllClassifyPresenter.this.isValid()) {
                    view.onAllGoodsClassifyListSuccess(mallTypes);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if (AllClassifyPresenter.this.isValid()) {
                    view.onAllGoodsClassifyListError(code, msg);
                }
            }
        });
    }
}
