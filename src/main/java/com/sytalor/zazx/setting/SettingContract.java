/*
 * Declares the settings contract: one presenter type shared by a fragment view and an activity
 * view. The fragment view receives cache size and clear-cache outcomes, and the activity view
 * receives logout outcomes.
 */
package com.sytalor.zazx.setting;

import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

public class SettingContract {

    interface FragmentView extends MvpView<Presenter> {

        void onGlideCacheSizeSuccess(String fileSize);

        void onClearGlideCacheSuccess();

        void onClearGlideCacheError();

    }

    interface ActivityView extends MvpView<Presenter> {
        void onLogoutSuccess();
        void onLogoutError(int errorCode, String msg);
    }

    interface Presenter extends Validatable {

        void clearCache();

        void loadCacheSize();

        void logout();

    }

}
