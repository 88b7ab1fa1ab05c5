/*
 * OkHttpUtils callback that reads the response body as text and maps it with Gson onto the class
 * given to the constructor. Subclasses supply onResponse and onError.
 */
package com.sytalor.comm.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * JSON泛型回调
 *
 */
public abstract class JsonCallback<T> extends Callback<T> {

    private Class<T> entityClass;

    private Gson gson;

    public JsonCallback(Class<T> entityClass) {
        this.entityClass = entityClass;
        this.gson = new Gson();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        T result = null;
        // Any failure while reading or parsing is only printed, so onResponse can receive null,
        // for example for an empty body or malformed JSON.
        try {
            String json = response.body().string();
            result = gson.fromJson(json, entityClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
