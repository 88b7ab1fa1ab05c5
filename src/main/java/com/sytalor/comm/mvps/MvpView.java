package com.sytalor.comm.mvps;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Description: MVP模式中的View
 */

public interface MvpView<T>  {

    /*
    * To check if view is alive
    * */
    boolean isActive();

    /**
     * Gives the view its presenter of type T.
     */
    void setPresenter(T presenter);

    /**
     * Holds the view's reactive subscriptions so they can be disposed together.
     */
    CompositeDisposable getCompositeDisposable();


}
