// Stand-in for Callback of the okhttputils library (not served by Maven Central).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of a request: parseNetworkResponse turns the reply into T on the background
 * thread; the other methods run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress: fraction done (0 to 1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs after onResponse or onError. */
    public void onAfter(int id) {
    }
}
