package com.sytalor.comm.utils;

import android.content.Context;

import com.sytalor.comm.base.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiFactory {

    /**
     * A WeChat API bound to the app's WeChat app id.
     */
    public static IWXAPI create(Context context) {
        return WXAPIFactory.createWXAPI(context, Constants.WECHAT_APP_ID);
    }
}
