// Stand-in for SHARE_MEDIA of the Umeng share SDK (not served by Maven Central).
package com.umeng.socialize.bean;

/**
 * Share targets.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
