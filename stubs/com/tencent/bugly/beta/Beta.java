/*
 * Stand-in for Bugly's upgrade and hot-patch part (com.tencent.bugly.beta.Beta). Tinker itself is
 * the served library; this only notes that the application asked for it.
 */
package com.tencent.bugly.beta;

public class Beta {

    public static Object tinkerApplicationLike;

    public static void installTinker(Object applicationLike) {
        tinkerApplicationLike = applicationLike;
    }
}
