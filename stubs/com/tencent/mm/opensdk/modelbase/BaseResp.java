// Stand-in for BaseResp of the WeChat open SDK (not served by Maven Central).
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request; errCode 0 is success, -2 the user cancelled.
 */
public class BaseResp {

    public int errCode;
    public String errStr;

    public BaseResp(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }
}
