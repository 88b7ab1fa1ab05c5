// Stand-in for WXAPIFactory of the WeChat open SDK (not served by Maven Central). No payment is
// made: every request is answered "user cancelled" (errCode -2), unless a test sets testPaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Makes the WeChat handle. The app has no WeChat result handler, so the answer to the last
 * request is kept in lastResp.
 */
public class WXAPIFactory {

    /** Test switch only: when true, requests are answered paid (errCode 0). */
    public static boolean testPaid = false;
    public static BaseReq lastReq;
    public static BaseResp lastResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                lastResp = testPaid ? new BaseResp(0, null) : new BaseResp(-2, "cancelled");
                return true;
            }
        };
    }
}
