package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.AiJiaCenter;
import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.beans.AiJiaParent;
import com.sytalor.comm.beans.ApplyCash;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

/**
 * Each method forwards to the inherited api client and composes
 * ResultTransformer.resultTransformer(), so callers receive the unwrapped payload rather than the
 * raw response envelope.
 */
public class AiJiaApi extends BaseApi {

    /**
     * type is a boxed Integer, so a null can be passed through to getAiJiaParents; the other paging
     * methods take a primitive and always send a value.
     */
    public Observable<ResultList<AiJiaParent>> getParentList(Integer type, int page, int rows) {
        return api.getAiJiaParents(type, page, rows).compose(ResultTransformer.resultTransformer());
    }

    /**
     * Fields are passed in the same positional order addAiJiaApply declares; swapping two String
     * arguments compiles silently and sends the wrong value.
     */
    public Observable<Object> submitAiJiaForm(
            int type,
            String name,
            String mobile,
            String address,
            String storeType,
            String goodsType,
            String province,
            String city,
            String district
    ) {
        return api.addAiJiaApply(
                type,
                name,
                mobile,
                address,
                storeType,
                goodsType,
                province,
                city,
                district
        ).compose(ResultTransformer.resultTransformer());
    }

    /**
     * payType is forwarded unchanged here, unlike withdrawCash, which turns it into an action name
     * first.
     */
    public Observable<AiJiaCenterInfo> getCenterInfo(int payType) {
        return api.getAiJiaPartnerInfo(payType).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getAwardCashFlowList(int payType, int page, int rows) {
        return api.getAwardCashFlowList(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    /**
     * Withdrawal records; status is sent as the partnerType, like payType in its siblings.
     */
    public Observable<ResultList<AiJiaCenter>> getCashWithdrawList(int status, int page, int rows) {
        return api.getCashWithdrawList(status, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getStoreSaleCashList(int payType, int page, int rows) {
        return api.getStoreSaleCashList(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getAiJiaSettlementOrders(int payType, int page, int rows) {
        return api.getAiJiaSettlementOrders(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    /**
     * Order records; state is sent as the partnerType.
     */
    public Observable<ResultList<AiJiaCenter>> getAiJiaOrders(int state, int page, int rows) {
        return api.getAiJiaOrders(state, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<Object> sendAiJiaSmsCode(String mobile, int partnerType) {
        return api.sendAiJiaMessage(mobile, partnerType).compose(ResultTransformer.resultTransformer());
    }


    /**
     * The bank card id and the cash amount text are passed in the order validateCashWithdraw takes
     * them.
     */
    public Observable<Object> validateCashWithdraw(int payType, int bankCardId, String awardCash, String mobile, String validCode) {
        return api.validateCashWithdraw(payType, bankCardId, awardCash, mobile, validCode).compose(ResultTransformer.resultTransformer());
    }


    /**
     * Only 1 and 2 get their own action name; every other payType, including 0 and negatives, maps
     * to "offlineCash".
     */
    public Observable<AiJiaCenter> withdrawCash(int payType, int bankCardId, String awardCash, String payPassword) {
        // 1 为提现，2 为线上，其余为线下
        return api.getAiJiaCenterByUrl(
                payType == 1 ? "withdrawCash" : (payType == 2 ? "onlineCash" : "offlineCash"),
                bankCardId, awardCash, payPassword).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ApplyCash> getApplyCash(String withdrawNo) {
        return api.getCashWithdrawInfo(withdrawNo).compose(ResultTransformer.<ApplyCash>resultTransformer());
    }



    /**
     * The result is exposed as a plain String; any parsing of it is left to the caller.
     */
    public Observable<String> giveAiMiao(String mobile, String aiMiaoAmount){
        return api.giveAiMiao(mobile, aiMiaoAmount).compose(ResultTransformer.<String>resultTransformer());
    }


    public Observable<Object> createGathering(String sign, String price){
        return api.createGathering(sign, price).compose(ResultTransformer.<Object>resultTransformer());
    }

}
