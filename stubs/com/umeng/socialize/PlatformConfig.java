// Stand-in for PlatformConfig of the Umeng share SDK (not served by Maven Central). The stand-in
// share (ShareAction) sends nothing, so the platforms' app keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
