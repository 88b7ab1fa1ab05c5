package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.ApplyProfit;
import com.sytalor.comm.beans.DistributionInfo;
import com.sytalor.comm.beans.MemberCardPrice;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

import java.util.List;

/**
 * 分销API
 */
public class DistributionApi extends BaseApi {

    /**
     * 获取分销相关数据
     */
    public Observable<DistributionInfo> getDistributionInfo() {
        // The argument 3 is fixed in code, so callers cannot choose which distribution data set is
        // requested.
        return api.getDistributionInfo(3)
                .compose(ResultTransformer.<DistributionInfo>resultTransformer());
    }


    /**
     * 创建分销订单
     */
    public Observable<String> createDistribution(int type) {
        return api.createDistribution(type).compose(ResultTransformer.<String>resultTransformer());
    }

    /**
     * 获取分销选项
     */
    public Observable<List<String>> getDistributionOptions() {
        // Options are always requested with the fixed argument 1.
        return api.getAiCaoInfoList(1)
                .compose(ResultTransformer.<List<String>>resultTransformer());
    }


    /**
     * 获取开通会员卡价格
     */
    public Observable<List<MemberCardPrice>> getMemberCardPrices() {
        // Card prices are always requested with the fixed argument 2.
        return api.getMemberCardPrices(2)
                .compose(ResultTransformer.<List<MemberCardPrice>>resultTransformer());
    }

    /**
     * 获取服务费
     *
     * @param awardAiCao 申请的艾草数量
     */
    public Observable<String> getServiceAmount(long awardAiCao) {
        // awardAiCao is a long, so it carries amounts wider than 32 bits unchanged.
        return api.getServiceAmount(awardAiCao)
                .compose(ResultTransformer.<String>resultTransformer());
    }

    /**
     * 发送验证码
     *
     * @param mobile 手机号
     */
    public Observable<Object> sendAiCaoSmsCode(String mobile) {
        return api.sendAiCaoMessage(mobile)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 申请提现或购买会员卡
     *
     * @param bankCardId     银行卡ID
     * @param awardAiCao     申请金额
     * @param serviceAmount  服务费
     * @param memberType     购卡类型
     * @param inAccount      到账金额
     * @param mobile         手机号
     */
    public Observable<ApplyProfit> applyProfit(
            int bankCardId,
            long awardAiCao,
            int serviceAmount,
            int memberType,
            long inAccount,
            String mobile,
            String validCode
    ) {
        // The same call serves both withdrawal and card purchase; serviceAmount is an int while
        // awardAiCao and inAccount are longs, and validCode is forwarded after mobile.
        return api.withdrawAiCao(bankCardId, awardAiCao, serviceAmount, memberType, inAccount, mobile, validCode)
                .compose(ResultTransformer.<ApplyProfit>resultTransformer());
    }

    /**
     * 查询提现或购买会员卡详情
     */
    public Observable<ApplyProfit> getProfitDetail(int id) {
        return api.getAiCaoWithdrawInfo(id)
                .compose(ResultTransformer.<ApplyProfit>resultTransformer());
    }

    /**
     * 获取提现或购买会员卡记录
     */
    public Observable<ResultList<ApplyProfit>> getProfitRecords(int total, int pageSize) {
        // total is passed in the position where other list calls take a page value; it is
        // forwarded unchanged.
        return api.getAiCaoSettleList(total, pageSize)
                .compose(ResultTransformer.<ResultList<ApplyProfit>>resultTransformer());
    }

}
