package com.sytalor.zazx.api;

import com.sytalor.comm.api.BaseApi;
import com.sytalor.comm.beans.BankCard;
import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.MemberCenter;
import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.comm.beans.MySpread;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;

import io.reactivex.Observable;

import java.util.List;

/**
 * 用户相关API
 */
public class UserApi extends BaseApi {

    /**
     * password and recommendMobile go to the server together with the captcha; this method does not
     * validate either.
     */
    public Observable<LoginUser> register(String phone, String code, String password, String recommendMobile) {
        return api.register(phone, code, password, recommendMobile)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }


    /**
     * loginType is forwarded as an int and tells the server whether codeOrPwd is the SMS code or
     * the password.
     */
    public Observable<LoginUser> loginByType(String phone, String codeOrPwd, int loginType) {
        return api.login(phone, codeOrPwd, loginType)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    /**
     * Sets a new password for the mobile number, checked by the SMS code; replies with the user.
     */
    public Observable<LoginUser> resetPassword(String phone, String password, String code) {
        return api.resetPassword(phone, password, code)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    public Observable<RealName> getRealName() {
        return api.getRealName()
                .compose(ResultTransformer.<RealName>resultTransformer());
    }

    public Observable<MyAccount> getMyAccount() {
        return api.getAccount()
                .compose(ResultTransformer.<MyAccount>resultTransformer());
    }

    public Observable<LoginUser> updatePayPasswordWithCode(String code, String payPassword) {
        return api.updatePayPasswordWithCode(code, payPassword)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    public Observable<LoginUser> updatePayPassword(String oldPassword, String newPassword) {
        return api.updatePayPassword(oldPassword, newPassword)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    public Observable<LoginUser> modifyPassword(String oldPassword, String newPassword) {
        return api.modifyPassword(oldPassword, newPassword)
                .compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    /**
     * 获取用户资产详情
     */
    public Observable<ResultList<MyAssetDetail>> getAssetDetails(int page, int pageSize, int type) {
        // Forwarded in order: the caller passes page, rows and the flow type.
        return api.getAccountFlow(page, pageSize, type)
                .compose(ResultTransformer.<ResultList<MyAssetDetail>>resultTransformer());
    }

    /**
     * 获取收藏列表
     */
    public Observable<ResultList<Follow>> getFollows(int type, int total, int pageSize) {
        // Only 0 means goods; every other type value, including negatives, queries stores.
        return api.getFollowList(type == 0 ? "goods" : "store", total, pageSize)
                .compose(ResultTransformer.<ResultList<Follow>>resultTransformer());
    }

    /**
     * 取消收藏
     */
    public Observable<Object> unfollow(int type, String id) {
        // Same rule as getFollows: 0 removes a goods follow and anything else removes a store
        // follow, so both methods must agree on the type codes.
        if (type == 0) {
            return api.unfollowGoods(id)
                    .compose(ResultTransformer.<Object>resultTransformer());
        } else {
            return api.unfollowStore(id)
                    .compose(ResultTransformer.<Object>resultTransformer());
        }
    }

    /**
     * 获取银行卡列表
     */
    public Observable<List<BankCard>> getBankCards() {
        return api.getBankCards()
                .compose(ResultTransformer.<List<BankCard>>resultTransformer());
    }

    /**
     * 绑定银行卡
     *
     * @param bankOwners   开户人
     * @param bankNo       银行卡号
     * @param bankName     开户行名称
     * @param mobile       手机号
     * @param validCode    验证码
     */
    public Observable<Object> bindBankCard(
            String bankOwners,
            String bankNo,
            String bankName,
            String mobile,
            String validCode
    ) {
        // All card fields are Strings, so a bank number keeps its leading zeros.
        return api.addBankCard(bankOwners, bankNo, bankName, mobile, validCode)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 解绑银行卡
     */
    public Observable<Object> unbindBankCard(int bankCardId, String payPwd) {
        // payPwd is the pay password that confirms the unbinding.
        return api.unbindBankCard(bankCardId, payPwd)
                .compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 获取最新的LoginUser
     */
    public Observable<LoginUser> refreshLoginUser() {
        return api.getUserInfo().compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    /**
     * 关注店铺
     */
    public Observable<Object> followStore(String storeId) {
        return api.followStore(storeId).compose(ResultTransformer.<Object>resultTransformer());
    }


    /**
     * 退出登录
     */
    public Observable<Object> logout() {
        return api.logout().compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 更新用户字段
     */
    public Observable<LoginUser> updateUserField(String field, String value) {
        return api.updateUserField(field, value).compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    /**
     * 代好友开户
     */
    public Observable<LoginUser> agentRegister(String mobile, String userName) {
        // Returns a LoginUser on success, so the caller can replace its stored user.
        return api.agentRegister(mobile, userName).compose(ResultTransformer.<LoginUser>resultTransformer());
    }

    /**
     * 获取推广
     */
    public Observable<ResultList<MySpread>> getSpreadList(int type, int total, int pageSize) {
        // type is accepted but not sent; only total and pageSize reach getSpreadUsers.
        return api.getSpreadUsers(total, pageSize).compose(ResultTransformer.<ResultList<MySpread>>resultTransformer());
    }

    /**
     * 获取推广详情
     */
    public Observable<MySpread> getSpreadDetail(int type, int total, int pageSize) {
        // Unlike getSpreadList, type is forwarded here, and the result is a single MySpread.
        return api.getLevelSpreadUsers(type, total, pageSize).compose(ResultTransformer.<MySpread>resultTransformer());
    }

    /**
     * 得到会员中心页面信息
     */
    public Observable<MemberCenter> getMemberCenter() {
        return api.getMemberCard().compose(ResultTransformer.<MemberCenter>resultTransformer());
    }


    /**
     * 创建会员卡订单
     */
    public Observable<String> createMemberCard(int type) {
        return api.createMemberCard(type).compose(ResultTransformer.<String>resultTransformer());
    }

    /**
     * 获取付款码签名
     */
    public Observable<String> getQrCodeSign() {
        return api.getQrCodeSign().compose(ResultTransformer.<String>resultTransformer());
    }

    /**
     * 标记推送消息已读
     */
    public Observable<Object> markPushMessageViewed(int pushId) {
        return api.markPushMessageViewed(pushId).compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 删除推送消息
     */
    public Observable<Object> deletePushMessage(int pushId) {
        return api.deletePushMessageView(pushId).compose(ResultTransformer.<Object>resultTransformer());
    }

    /**
     * 获取未读消息
     */
    public Observable<Integer> getUnreadCount() {
        // Returns a boxed Integer taken directly from the transformed response.
        return api.checkNewPushMessages().compose(ResultTransformer.<Integer>resultTransformer());
    }
}
