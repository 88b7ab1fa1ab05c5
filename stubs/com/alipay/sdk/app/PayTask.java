// Stand-in for PayTask of the Alipay SDK (not served by Maven Central). No payment is made: the
// answer is always "user cancelled" (6001), unless a test sets testPaid; then, as the pay provider
// does, the notify_url of the order string is told of the paid out_trade_no before the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
        if (testPaid) {
            notifyPaid(orderInfo);
        }
        result.put("resultStatus", testPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (fields.get("notify_url") == null) {
            return;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("out_trade_no=" + fields.get("out_trade_no")).getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
