package com.sytalor.comm.api;

import com.google.gson.reflect.TypeToken;
import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.Address;
import com.sytalor.comm.beans.Area;
import com.sytalor.comm.beans.Bank;
import com.sytalor.comm.beans.HelpCenter;
import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.beans.Notice;
import com.sytalor.comm.beans.Share;
import com.sytalor.comm.networks.ErrorCode;
import com.sytalor.comm.networks.ResultData;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultTransformer;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.JsonUtils;
import com.sytalor.comm.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.w;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.e;

/**
 * 描述：用户相关
 */
public class UserApi extends BaseApi {

    /**
     * 30 * 1000 = 30000 ms, or 30 seconds. Both uploads use it for all three timeout calls on the
     * request.
     */
    public static final int TIMEOUT_MS = 30 * 1000;

    public w<List<String>> listAreaNames(int id) {
       return api.getHotKeys(id).a(ResultTransformer.resultTransformer());
    }

    public w<Object> sendSmsCode(String phone, int verificationType) {
       return api.sendVerificationCode(phone, verificationType).a(ResultTransformer.resultTransformer());
    }

    public w<Address> addAddress(String contact_name,
                                 String contact_phone,
                                 String contact_province,
                                 String contact_city,
                                 String contact_area,
                                 String contact_street,
                                 String contact_detail,
                                 int type) {

       return api.saveAddress(contact_name, contact_phone, contact_province, contact_city, contact_area, contact_street, contact_detail, type).a(ResultTransformer.resultTransformer());
    }

    public w<List<Address>> getAddressList() {
       return api.getAddressList().a(ResultTransformer.resultTransformer());
    }

    public w<Object> deleteAddress(int id) {
       return api.setDefaultAddress(id).a(ResultTransformer.resultTransformer());
    }

    public w<Object> setDefaultAddress(int id) {
       return api.deleteAddress(id).a(ResultTransformer.resultTransformer());
    }

    public w<Object> updateAddress(int id,
                                   String contact_name,
                                   String contact_phone,
                                   String contact_province,
                                   String contact_city,
                                   String contact_area,
                                   String contact_street,
                                   String contact_detail,
                                   int type) {

       return api.updateAddress(id, contact_name, contact_phone, contact_province, contact_city, contact_area, contact_street, contact_detail, type).a(ResultTransformer.resultTransformer());
    }

    public w<List<Area>> listAreas(String q) {
       return api.getAreas(q).a(ResultTransformer.resultTransformer());
    }

    /**
     * A null params map is sent without token or client. A null file is left out instead of
     * failing. The callback gets null for a network error, an unparsable reply or a result that is
     * not ok, so callers can't tell these apart.
     */
    public void uploadRealName(Map<String, String> params, File positiveFile, File reverseFile, File handheldFile, Consumer<Object> callback){
        if (null != params){
            // Empty string when nobody is logged in, so the request is still sent.
            params.put("token", LoginManager.getInstance().getToken());
            params.put("client", String.valueOf(ErrorCode.DEFAULT.getCode()));
        }
        // The three images go as separate multipart parts, named by the keys the server reads.
        com.zhy.http.okhttp.a.g okHttpRequest = com.zhy.http.okhttp.b_2.g();
        if (null != positiveFile) {
            okHttpRequest.a("positiveFile", positiveFile.getName(), positiveFile);
        }
        if (null != reverseFile) {
            okHttpRequest.a("reverseFile", reverseFile.getName(), reverseFile);
        }
        if (null != handheldFile) {
            okHttpRequest.a("handheldFile", handheldFile.getName(), handheldFile);
        }
        okHttpRequest
                .a(AppContext.getApiBaseUrl() + "/user/realName/add")
                .c("Content-Type", "multipart/form-data")
                .a(params)
                .a()
                .c(TIMEOUT_MS)
                .a(TIMEOUT_MS)
                .b(TIMEOUT_MS)
                .b(new com.zhy.http.okhttp.b.d() {
                    // Failure path. An exception thrown by the callback is printed and swallowed,
                    // so it never reaches the HTTP library.
                    @Override
                    public void a(e call, Exception e, int id) {
                        try {
                            callback.accept(null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The raw reply is logged before parsing, so it can be seen even when parsing
                    // fails.
                    @Override
                    public void a(String response, int id) {
                        LogUtils.legendError(response);
                        ResultData<Object> resultData = JsonUtils.fromJson(response, new TypeToken<ResultData<Object>>() {
                        });
                        // A null parse result counts as failure, the same as an ok flag that is
                        // false.
                        if (null == resultData || !resultData.isOk()){
                            try {
                                callback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                callback.accept(resultData.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Works the same way as uploadRealName, with a single file under "uploadFile". On success the
     * callback gets the String data of the reply, otherwise null.
     */
    public void uploadImage(Map<String, String> params, File imageFile, Consumer<String> callback){
        if (null != params){
            params.put("token", LoginManager.getInstance().getToken());
            params.put("client", String.valueOf(ErrorCode.DEFAULT.getCode()));
        }
        com.zhy.http.okhttp.a.g okHttpRequest = com.zhy.http.okhttp.b_2.g();
        if (null != imageFile) {
            okHttpRequest.a("uploadFile", imageFile.getName(), imageFile);
        }
        okHttpRequest
                .a(AppContext.getApiBaseUrl() + "/upload/image")
                .c("Content-Type", "multipart/form-data")
                .a(params)
                .a()
                .c(TIMEOUT_MS)
                .a(TIMEOUT_MS)
                .b(TIMEOUT_MS)
                .b(new com.zhy.http.okhttp.b.d() {
                    // Network failure is reported as null. Exceptions from the callback are only
                    // printed.
                    @Override
                    public void a(e call, Exception e, int id) {
                        try {
                            callback.accept(null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void a(String response, int id) {
                        LogUtils.legendError(response);
                        ResultData<String> resultData = JsonUtils.fromJson(response, new TypeToken<ResultData<String>>() {
                        });
                        // The data is passed on only when the reply parsed and is ok.
                        if (null == resultData || !resultData.isOk()){
                            try {
                                callback.accept(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                callback.accept(resultData.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public w<ResultList<HelpCenter>> getHelpCenters(int position, int size) {
       return api.getHelpList(position, size).a(ResultTransformer.resultTransformer());
    }

    public w<List<Bank>> getBankList() {
      return api.getBankList().a(ResultTransformer.resultTransformer());
    }

    public w<Object> fetchAppConfig() {
       return api.getIllustrateInfo(1).a(ResultTransformer.resultTransformer());
    }

    public w<Object> deleteBankCard(String cardNumber){
         return api.sendBankCardMessage(cardNumber).a(ResultTransformer.resultTransformer());
    }

    public w<List<MessageCenter>> getMessages() {
       return api.getMessageCategories().a(ResultTransformer.resultTransformer());
    }

    public w<ResultList<Notice>> getNotices(int version, int position, int size) {
      return api.getPushMessages(version, position, size).a(ResultTransformer.resultTransformer());
    }

    public w<Object> getRecords(String registrationId) {
      return api.updatePushRegistrationId(registrationId, 1).a(ResultTransformer.resultTransformer());
    }

    public w<List<Share>> getShares(int type) {
       return api.getShareInfo(type).a(ResultTransformer.resultTransformer());
    }

    public w<Object> getUserInfo(String phone) {
        return api.checkVerificationCode(phone).a(ResultTransformer.resultTransformer());
    }

    public w<Double> getBalance() {
       return api.getStoreBuyAiMiaoPrice().a(ResultTransformer.resultTransformer());
    }
}
