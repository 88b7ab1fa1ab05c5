// Stand-in for IWXAPI of the WeChat open SDK (not served by Maven Central).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Handle for talking to the WeChat app.
 */
public interface IWXAPI {

    boolean sendReq(BaseReq req);
}
