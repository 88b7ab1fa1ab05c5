// Stand-in for BaseReq of the WeChat open SDK (not served by Maven Central).
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
}
