/*
 * Base RxJava observer that turns stream events into two callbacks for subclasses, onSuccess and
 * onFailure. Errors are sorted in a fixed order: no network first, then business exceptions
 * carrying their own code and message, then everything else as an unknown error.
 */
package com.sytalor.comm.networks;

import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {

    private CompositeDisposable disposable;
    private Class dataType;
    private int errorType;

    public ResultObserver(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public ResultObserver(CompositeDisposable disposable, Class dataType, int errorType) {
        this.dataType = dataType;
        this.errorType = errorType;
        this.disposable = disposable;
    }

    @Override
    public void onNext(@NonNull T result) {
        onSuccess(result);
    }

    /**
     * Network state is checked before the exception type, so without a connection every error,
     * including a BllException, is reported as NO_NETWORK. A BllException whose code equals
     * SILENT_ERROR produces no callback at all.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        // 判断是否有网
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // 无网回调
            onFailure(PictureHelper.NO_NETWORK.getCode(), PictureHelper.NO_NETWORK.getMsg());
        } else {
            if (e instanceof BllException) {
                if (((BllException) e).getCode() == PictureHelper.SILENT_ERROR.getCode()) {
                    // 该状态不回调
                } else
                    onFailure(((BllException) e).getCode(), ((BllException) e).getMsg());
            } else {
                e.printStackTrace();
                // 其他错误回调
                onFailure(PictureHelper.UNKNOWN_ERROR.getCode(), PictureHelper.UNKNOWN_ERROR.getMsg());
            }
        }
    }

    /**
     * Completion is also reported as success with null, so onSuccess must accept null; a stream
     * that emits an item and then completes calls it twice.
     */
    @Override
    public void onComplete() {
        onSuccess(null);
    }

    /**
     * The subscription is passed to the disposable given in the constructor; when that is null,
     * nothing is passed on.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (disposable != null)
            disposable.add(d);
    }

    protected abstract void onFailure(int code, String msg);

    protected abstract void onSuccess(T t);

}
