/*
 * Stand-in for Bugly's upgrade and hot-patch part (com.tencent.bugly.beta.Beta). Tinker itself is
 * the served library; no patch is fetched, so installing does nothing.
 */
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker(Object applicationLike) {
    }
}
