// Stand-in for PayTask of the Alipay SDK (not served by Maven Central). No payment is made: the
// answer is always "user cancelled" (6001), unless a test sets testPaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment of an order string. The result map has the keys resultStatus, result and memo.
 */
public class PayTask {

    /** Test switch only: when true, payV2 answers paid (9000). */
    public static boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
