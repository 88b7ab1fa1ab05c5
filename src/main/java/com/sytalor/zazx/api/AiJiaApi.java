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
     * type is a boxed Integer, so a null can be passed through to parentList; the other paging
     * methods take a primitive and always send a value.
     */
    public Observable<ResultList<AiJiaParent>> getParentList(Integer type, int page, int rows) {
        return api.parentList(type, page, rows).compose(ResultTransformer.resultTransformer());
    }

    /**
     * Fields are passed in the same positional order submitAiJia declares; swapping two String
     * arguments compiles silently and sends the wrong value.
     */
    public Observable<Object> submitAiJiaForm(
            int type,
            String identityCard,
            String directLeaderCard,
            String realName,
            String phone,
            String agentId,
            String region,
            String intro,
            String mindset
    ) {
        return api.submitAiJia(
                type,
                identityCard,
                directLeaderCard,
                realName,
                phone,
                agentId,
                region,
                intro,
                mindset
        ).compose(ResultTransformer.resultTransformer());
    }

    /**
     * payType is forwarded unchanged here, unlike getCashInfo, which turns it into an action name
     * first.
     */
    public Observable<AiJiaCenterInfo> getCenterInfo(int payType) {
        return api.centerInfo(payType).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getCenterList(int payType, int page, int rows) {
        return api.centerList(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    /**
     * This list is filtered by status rather than payType, so the first argument means something
     * different from its siblings.
     */
    public Observable<ResultList<AiJiaCenter>> getCenterRecords(int status, int page, int rows) {
        return api.centerRecords(status, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getCenterHistory(int payType, int page, int rows) {
        return api.centerHistory(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ResultList<AiJiaCenter>> getCenterSummaries(int payType, int page, int rows) {
        return api.centerSummaries(payType, page, rows).compose(ResultTransformer.resultTransformer());
    }


    /**
     * Filtered by state, like updateAccountState, rather than by payType.
     */
    public Observable<ResultList<AiJiaCenter>> getCenterItems(int state, int page, int rows) {
        return api.centerItems(state, page, rows).compose(ResultTransformer.resultTransformer());
    }


    public Observable<Object> updateAccountState(String id, int state) {
        return api.accountState(id, state).compose(ResultTransformer.resultTransformer());
    }


    /**
     * amount is an int; any rounding or unit conversion must happen before this call.
     */
    public Observable<Object> submitCashApply(int payType, int amount, String payPhone, String payPassword, String remark) {
        return api.cashApply(payType, amount, payPhone, payPassword, remark).compose(ResultTransformer.resultTransformer());
    }


    /**
     * Only 1 and 2 get their own action name; every other payType, including 0 and negatives, maps
     * to "offlineCash".
     */
    public Observable<AiJiaCenter> getCashInfo(int payType, int amount, String payPhone, String payPassword) {
        // 1 为提现，2 为线上，其余为线下
        return api.cashInfo(
                payType == 1 ? "withdrawCash" : (payType == 2 ? "onlineCash" : "offlineCash"),
                amount, payPhone, payPassword).compose(ResultTransformer.resultTransformer());
    }


    public Observable<ApplyCash> getApplyCash(String withdrawNo) {
        return api.cashApplyDetail(withdrawNo).compose(ResultTransformer.<ApplyCash>resultTransformer());
    }



    /**
     * The result is exposed as a plain String; any parsing of it is left to the caller.
     */
    public Observable<String> queryAiJiaValue(String fgUnitID, String area){
        return api.aiJiaValue(fgUnitID, area).compose(ResultTransformer.<String>resultTransformer());
    }


    public Observable<Object> updateAiJiaInfo(String fgUnitID, String param){
        return api.aiJiaInfo(fgUnitID, param).compose(ResultTransformer.<Object>resultTransformer());
    }

}
