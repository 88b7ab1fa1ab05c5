/*
 * Runs the splash countdown on an RxJava timer and reports its end to the view on the main thread.
 */
package com.sytalor.zazx.splash;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    private SplashContract.SplashView view;

    public SplashPresenterImpl(SplashContract.SplashView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // Valid only while a view is attached and that view reports itself active.
        return this.view != null && this.view.isActive();
    }

    @Override
    public void startCountdown() {

        // Both a view and its disposable container are required; without them no timer starts and
        // the view is never told that the countdown finished.
        if (this.view != null && this.view.getCompositeDisposable() != null) {
            // intervalRange(0, 3, 0, 1, SECONDS) emits 0, 1 and 2 at 0, 1 and 2 seconds and then
            // completes, so the completion runs about two seconds after subscribing. Adding the
            // subscription to the view's container lets the view cancel it, which also stops the
            // completion.
            this.view.getCompositeDisposable().add(Flowable.intervalRange(0L, 3L, 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer() {
                        public void onTick(Long aLong) throws Exception {

                        }

                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (SplashPresenterImpl.this.view != null) {
                                // Runs on the main thread because of observeOn above, so the view
                                // can start activities from this call.
                                SplashPresenterImpl.this.view.onFinishIntervalTime();
                            }
                        }
                    })
                    .subscribe());


        }

    }
}
