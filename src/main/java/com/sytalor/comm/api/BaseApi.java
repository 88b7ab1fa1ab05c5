/*
 * Gives every API subclass the shared ApiService, fetched from the network client singleton once
 * per instance.
 */
package com.sytalor.comm.api;

import com.sytalor.comm.networks.ApiService;
import com.sytalor.comm.networks.NetworkClient;

/**
 * 描述：接口基类
 */
public class BaseApi {
    protected ApiService api;

    public BaseApi() {
        this.api = NetworkClient.getInstance().getApiService();
    }
}
