/*
 * Serves both settings views. Each constructor stores one view, leaves the other null and binds
 * itself through setPresenter. clearCache and loadCacheSize run CacheManager work and report to
 * the fragment view through its CompositeDisposable, so they need the fragment constructor. logout
 * calls UserApi and reports to the activity view, and does nothing in a presenter built for the
 * fragment. isValid is true when whichever view is present reports itself active.
 */
package com.sytalor.zazx.setting;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.comm.utils.CacheManager;
import com.sytalor.zazx.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter implements SettingContract.Presenter {

    /**
     * Set only by the FragmentView constructor; null in a presenter made for the activity.
     */
    private SettingContract.FragmentView fragmentView;
    /**
     * Set only by the ActivityView constructor; null in a presenter made for the fragment.
     */
    private SettingContract.ActivityView activityView;

    public SettingPresenter(SettingContract.FragmentView fragmentView) {
        this.fragmentView = fragmentView;
        fragmentView.setPresenter(this);
    }

    public SettingPresenter(SettingContract.ActivityView view) {
        this.activityView = view;
        activityView.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Either view counts, since each instance has only one of them set.
        return (fragmentView != null && fragmentView.isActive()) || (activityView != null && activityView.isActive());
    }

    @Override
    public void clearCache() {
        // clear the disk cache off the main thread, report on the main thread
        fragmentView.getCompositeDisposable().add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // A false result leads to onClearGlideCacheError below.
                boolean isSuccess = CacheManager.getInstance().clearDiskCache();
                e.onNext(isSuccess);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The Consumer is raw, so the emitted value arrives as Object and is cast back to
                // Boolean.
                onResult((Boolean) o);
            }

            public void onResult(Boolean isSuccess) throws Exception {
                // Both outcomes hide the loading dialog that the fragment showed before calling
                // clearCache.
                if (isSuccess) {
                    fragmentView.onClearGlideCacheSuccess();
                } else {
                    fragmentView.onClearGlideCacheError();
                }
            }
        }));
    }

    @Override
    public void loadCacheSize() {
        fragmentView.getCompositeDisposable().add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                String size = CacheManager.getInstance().getCacheSize();
                e.onNext(size);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onCacheSize((String) o);
            }

            public void onCacheSize(String size) throws Exception {
                // A null size or an inactive view drops the result and leaves the label unchanged.
                if(size!=null && isValid()){
                    fragmentView.onGlideCacheSizeSuccess(size);
                }
            }
        }));
    }

    @Override
    public void logout() {
        // Only a presenter built for the activity has activityView, so a fragment-side presenter
        // sends no request.
        if(activityView!=null) {
            new UserApi().logout().subscribe(new ResultObserver<Object>(activityView.getCompositeDisposable()) {

                @Override
                protected void onSuccess(Object bean) {
                    // The local login is cleared only after the server call succeeds. On failure
                    // the activity decides, and it clears the login itself for one error code.
                    LoginManager.getInstance().logout();
                    if (activityView != null) {
                            activityView.onLogoutSuccess();
                    }
                }

                @Override
                protected void onFailure(int resultCode, String message) {
                    if (activityView != null) {
                            activityView.onLogoutError(resultCode, message);
                    }
                }
            });
        }
    }
}
