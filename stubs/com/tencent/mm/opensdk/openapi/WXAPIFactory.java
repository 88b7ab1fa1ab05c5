// Stand-in for WXAPIFactory of the WeChat open SDK (not served by Maven Central). No payment is
// made: every request is answered "user cancelled" (errCode -2), unless a test sets testPaid. As
// WeChat does, the answer opens the app's WeChat result screen, <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Makes the WeChat handle.
 */
public class WXAPIFactory {

    /** Test switch only: when true, requests are answered paid (errCode 0). */
    public static boolean testPaid = false;

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String ERR_STR = "_wxapi_baseresp_errstr";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                BaseResp resp = testPaid ? new BaseResp(0, null) : new BaseResp(-2, "cancelled");
                String screen = context.getPackageName() + ".wxapi.WXPayEntryActivity";
                context.startActivity(new Intent().setClassName(context.getPackageName(), screen)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(ERR_CODE, resp.errCode)
                        .putExtra(ERR_STR, resp.errStr));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(ERR_CODE, -1), intent.getStringExtra(ERR_STR)));
                return true;
            }
        };
    }
}
