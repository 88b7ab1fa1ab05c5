// Stand-in for IWXAPIEventHandler of the WeChat open SDK (not served by Maven Central).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Takes WeChat's answer out of the intent that opened the app's WeChat result screen.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
