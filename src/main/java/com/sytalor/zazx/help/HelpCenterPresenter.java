/*
 * Fetches one page of help-center entries through UserApi and routes the outcome by page number:
 * page 1 goes to the view's refresh callbacks, any other page to its load-more callbacks. Nothing
 * is delivered once the view is no longer active.
 */
package com.sytalor.zazx.help;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;

public class HelpCenterPresenter implements HelpContract.Presenter {

    private HelpContract.View2 view;

    public HelpCenterPresenter(HelpContract.View2 contractView) {
        view = contractView;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadHelpCenters(final int page, int pageSize) {
        new UserApi().getHelpCenters(page, pageSize).subscribe(new ResultObserver<ResultList<HelpCenter>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(ResultList<HelpCenter> helpCenterResultList) {
                if (isValid()) {
                    if (page == 1) {
                        view.onHelpCenterListRefreshSuccess(helpCenterResultList);
                    } else {
                        view.onHelpCenterListLoadMoreSuccess(helpCenterResultList);
                    }
                }
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (isValid()) {
                    if (page == 1) {
                        view.onHelpCenterListRefreshError(errorCode, msg);
                    } else {
                        view.onHelpCenterListLoadMoreError(errorCode, msg);
                    }
                }
            }
        });
    }
}
