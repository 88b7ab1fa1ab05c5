/*
 * Pairs the help-center view callbacks, split into refresh and load-more success and error, with a
 * presenter that loads one page of a given size.
 */
package com.sytalor.zazx.help;

import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class HelpContract {
    interface View2 extends MvpView<Presenter> {

        void onHelpCenterListRefreshSuccess(ResultList<HelpCenter> helpCenterResultList);

        void onHelpCenterListRefreshError(int errorCode, String msg);

        void onHelpCenterListLoadMoreSuccess(ResultList<HelpCenter> helpCenterResultList);

        void onHelpCenterListLoadMoreError(int errorCode, String msg);
    }

    /**
     * Extending Validatable gives the presenter isValid, which its implementation checks before
     * every view callback.
     */
    interface Presenter extends Validatable {
        void loadHelpCenters(int page, int pageSize);
    }
}
