/*
 * Unwraps ResultData responses into their payload for subscribers. For each ResultData the
 * function returns either a source built from the payload or an error carrying a BllException with
 * the response status and message, which ResultObserver then reports through onFailure. The chain
 * is then given Schedulers.io() and the Android main-thread scheduler.
 */
package com.sytalor.comm.networks;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ResultTransformer {

    public static <T> ObservableTransformer<ResultData<T>, T> resultTransformer() {
        return new ObservableTransformer<ResultData<T>, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<ResultData<T>> upstream) {
                return upstream.flatMap(new Function<ResultData<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(@NonNull ResultData<T> data) throws Exception {
                        Observable<T> observable;
                        // data.success() picks the branch; on failure the status and msg become
                        // the BllException code and message.
                        if (data.success()) {
                            observable = emitResult(data.getData());
                        } else {
                            String msg = data.getMsg();
                            observable = Observable.error(new BllException(data.getStatus(), msg));

                        }
                        return observable;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * RxJava 2 does not allow null in onNext, so a null payload completes instead, and
     * ResultObserver turns that into onSuccess(null). A non-null payload is emitted once with no
     * completion call.
     */
    private static <T> Observable<T> emitResult(T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception {
                // Any exception thrown while signalling goes to onError instead of escaping
                // subscribe.
                try {
                    if (data == null) {
                        emitter.onComplete();
                    } else {
                        emitter.onNext(data);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }
}
