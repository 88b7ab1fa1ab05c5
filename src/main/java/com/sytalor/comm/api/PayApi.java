/*
 * Starts a payment by asking the server for payment parameters for a trade. The reply goes to the
 * WeChat SDK when paymentType equals WXPAY, or to the Alipay SDK for any other value, null
 * included. On the Alipay path the SDK's outcome is written onto the ResultData's message, status
 * and ok flag using the STATUS_ constants. Both paths pass the result through ResultTransformer
 * before it reaches the subscriber.
 */
package com.sytalor.comm.api;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sytalor.comm.beans.PayResult;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.comm.networks.ResultTransformer;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.WxApiFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：支付相关
 */
public class PayApi extends BaseApi {

    /**
     * These codes are compared, as strings, against the resultStatus that PayResult extracts from
     * the Alipay result. STATUS_FAILED is also used for any status that matches none of them and
     * for a WeChat reply missing a key.
     */
    public static final int STATUS_SUCCESS = 9000;
    public static final int STATUS_PENDING = 8000;
    public static final int STATUS_NETWORK_ERROR = 6002;
    public static final int STATUS_CANCEL = 6001;
    public static final int STATUS_FAILED = 4000;

    public static final String COUPON = "coupon";
    public static final String ORDERS = "orders";
    public static final String DISTRIBUTION = "distribution";
    public static final String MEMBER_CARD = "memberCard";
    public static final String GIVE_AI_MIAO = "giveAiMiao";

    public static final String ALIPAY = "alipay";
    public static final String WXPAY = "wxpay";

    /**
     * 构建支付参数并发起支付
     */
    public Observable<Object> pay(final Activity activity, String tradeNo, String paymentType, String tradeType) {
        // WeChat branch. The request is only handed to the WeChat app here. resultData is returned
        // unchanged once the request is handed on, so success here means the order was built, not
        // that payment finished; a reply missing a key becomes a failure.
        if (TextUtils.equals(paymentType, WXPAY)){
            return api.buildPaymentParam(tradeNo, paymentType, tradeType)
                .map(new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        // The raw Function is untyped, so the upstream item is cast here and must
                        // be a ResultData, or a ClassCastException ends the stream with an error.
                        return payWithWxpay((ResultData<Object>) o);
                    }

                    public ResultData<Object> payWithWxpay(@NonNull ResultData<Object> resultData) throws Exception {
                        PayReq req = new PayReq();
                        try {
                            // The server data must be a Map, or the cast throws. A missing key
                            // throws JSONException. That exception is caught, so no request is
                            // sent, and resultData goes downstream marked as failed.
                            JSONObject jsonObject = new JSONObject((Map) resultData.getData());
                            req.appId = jsonObject.getString("appid");
                            req.nonceStr = jsonObject.getString("noncestr");
                            req.sign = jsonObject.getString("sign");
                            req.prepayId = jsonObject.getString("prepayid");
                            req.packageValue = jsonObject.getString("package");
                            req.partnerId = jsonObject.getString("partnerid");
                            req.timeStamp = jsonObject.getString("timestamp");
                            req.extData = "app data";
                            WxApiFactory.create(AppContext.getContext()).sendReq(req);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultData.setMsg("支付失败");
                            resultData.setStatus(STATUS_FAILED);
                            resultData.setOk(false);
                        }
                        return resultData;
                    }
                })
                .compose(ResultTransformer.resultTransformer());
        }
        // Alipay branch. payV2 waits until the Alipay flow finishes, so this map step holds its
        // thread until the user completes or leaves the payment.
        return api.buildPaymentParam(tradeNo, paymentType, tradeType)
            .map(new Function() {
                @Override
                public Object apply(@NonNull Object o) throws Exception {
                    return payWithAlipay((ResultData<Object>) o);
                }

                public ResultData<Object> payWithAlipay(@NonNull ResultData<Object> resultData) throws Exception {
                    //唤起支付
                    PayTask alipay = new PayTask(activity);
                    // The server data must be the signed order string here, or the cast throws.
                    // The true flag asks the SDK to show its loading indicator.
                    Map<String, String> result = alipay.payV2((String) resultData.getData(), true);
                    PayResult payResult = new PayResult(result);
                    String resultContent = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Each branch overwrites the server's message, status and ok flag and replaces
                    // the data with the SDK's result text, so downstream sees the payment outcome
                    // rather than the parameter request. Success and pending both set ok to true.
                    // For example, resultStatus "8000" equals String.valueOf(STATUS_PENDING), so
                    // it is reported as ok with status 8000.
                    if (TextUtils.equals(resultStatus, String.valueOf(STATUS_SUCCESS))) {
                        resultData.setMsg("支付成功");
                        resultData.setStatus(STATUS_SUCCESS);
                        resultData.setOk(true);
                        resultData.setData(resultContent);
                        return resultData;
                    }
                    if (TextUtils.equals(resultStatus, String.valueOf(STATUS_PENDING))) {
                        resultData.setMsg("支付待确认");
                        resultData.setStatus(STATUS_PENDING);
                        resultData.setOk(true);
                        resultData.setData(resultContent);
                        return resultData;
                    }
                    if (TextUtils.equals(resultStatus, String.valueOf(STATUS_NETWORK_ERROR))) {
                        resultData.setMsg("网络出错");
                        resultData.setStatus(STATUS_NETWORK_ERROR);
                        resultData.setOk(false);
                        resultData.setData(resultContent);
                        return resultData;
                    }
                    if (TextUtils.equals(resultStatus, String.valueOf(STATUS_CANCEL))) {
                        resultData.setMsg("支付取消");
                        resultData.setStatus(STATUS_CANCEL);
                        resultData.setOk(false);
                        resultData.setData(resultContent);
                        return resultData;
                    }
                    // Any other status, including null, ends here as a failure with STATUS_FAILED.
                    resultData.setMsg("支付失败");
                    resultData.setStatus(STATUS_FAILED);
                    resultData.setOk(false);
                    resultData.setData(resultContent);
                    return resultData;
                }
            })
            .compose(ResultTransformer.resultTransformer());
    }

    /**
     * Pays orderNo with a single server request and no third-party SDK step.
     */
    public Observable<Object> payWithAiCoupon(String orderNo) {
       return api.payWithAiCoupon(orderNo).compose(ResultTransformer.resultTransformer());
    }
}
