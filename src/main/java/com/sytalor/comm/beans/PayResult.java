package com.sytalor.comm.beans;

import java.util.Map;

/**
 * @desc : 支付宝支付结果
 */
public class PayResult {
    /**
     * Read from the map that PayTask.payV2 returns, under the keys "resultStatus" and "result".
     */
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
