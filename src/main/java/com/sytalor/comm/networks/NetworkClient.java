/*
 * Builds one Retrofit-backed ApiService and holds it in a lazily created, double-checked
 * singleton. Construction runs initRetrofit, which creates the parameter interceptor, seeds it
 * with the client parameter, and chains it ahead of a logging interceptor in an OkHttp client with
 * connect and read timeouts of timeoutSeconds. addCommonParam later writes into that same
 * interceptor instance.
 */
package com.sytalor.comm.networks;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * a networks request manage singleton class
 * handle connection and client configs about networks
 */
public class NetworkClient {

    /**
     * volatile so the unlocked read in getInstance cannot see a partly constructed instance.
     */
    private static volatile NetworkClient instance = null;
    private static int timeoutSeconds = 20;

    /**
     * Retrofit api service request client
     */
    private ApiService apiService;
    private RequestParamsInterceptor paramInterceptor;

    /**
     * Public, so a direct call creates a separate client with its own interceptor and ApiService,
     * apart from the getInstance one.
     */
    public NetworkClient() {
        initRetrofit();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            // lock for thread safe
            synchronized (NetworkClient.class) {
                // double check
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        this.paramInterceptor = new RequestParamsInterceptor.Builder().build();
        // Must run after the interceptor is built, since addClientParam writes into
        // paramInterceptor.
        addClientParam();
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.e("RetrofitLog", "retrofitBack = " + s);
            }
        });
        // BASIC logs only request and response lines, not headers or bodies, each through Log.e
        // under the RetrofitLog tag.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // OkHttp runs application interceptors in the order added, so the logger sees each request
        // after paramInterceptor has handled it.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(paramInterceptor)
                .addInterceptor(logInterceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HostAddress.getHostAddress("ONLINE").getAddress())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        this.apiService = retrofit.create(ApiService.class);
    }

    private void addClientParam() {
        Map<String, String> clientParam = new HashMap<>();
        clientParam.put("client", String.valueOf(ErrorCode.DEFAULT.getCode()));
        this.paramInterceptor.addAllParams(clientParam);
    }

    public void addCommonParam(String key, String value) {
        this.paramInterceptor.addParam(key, value);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
