/*
 * Wraps the user-related server endpoints. Most methods call the shared ApiService and pass its
 * Observable through ResultTransformer, so callers subscribe and receive the unwrapped data. The
 * two upload methods instead build multipart POSTs with OkHttpUtils against the API base URL and
 * add the current token and a client code to the form fields. They report through a Consumer: the
 * server data on success, or null after a network error, a reply that did not parse, or a reply
 * not marked ok. Exceptions thrown by the Consumer are printed and not passed on.
 */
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

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：用户相关
 */
public class UserApi extends BaseApi {

    /**
     * One timeout in milliseconds, used for connect, read and write in both uploads: 30 * 1000 is
     * 30 seconds.
     */
    public static final int TIMEOUT_MS = 30 * 1000;

    public Observable<List<String>> getHotKeys(int type) {
       return api.getHotKeys(type).compose(ResultTransformer.resultTransformer());
    }

    public Observable<Object> sendSmsCode(String phone, int verificationType) {
       return api.sendVerificationCode(phone, verificationType).compose(ResultTransformer.resultTransformer());
    }

    /**
     * Arguments are passed by position, and every one is a String except isDefault, so their order
     * must match ApiService.saveAddress exactly; a swapped pair would still compile.
     */
    public Observable<Address> addAddress(String contact_name,
                                 String contact_phone,
                                 String contact_province,
                                 String contact_city,
                                 String contact_area,
                                 String contact_street,
                                 String contact_zip,
                                 int isDefault) {

       return api.saveAddress(contact_name, contact_phone, contact_province, contact_city, contact_area, contact_street, contact_zip, isDefault).compose(ResultTransformer.resultTransformer());
    }

    public Observable<List<Address>> getAddressList() {
       return api.getAddressList().compose(ResultTransformer.resultTransformer());
    }

    public Observable<Object> deleteAddress(int id) {
       return api.deleteAddress(id).compose(ResultTransformer.resultTransformer());
    }

    public Observable<Object> setDefaultAddress(int id) {
       return api.setDefaultAddress(id).compose(ResultTransformer.resultTransformer());
    }

    /**
     * Same positional order as addAddress, with the record id first. The result is untyped, while
     * addAddress emits the saved Address.
     */
    public Observable<Object> updateAddress(int id,
                                   String contact_name,
                                   String contact_phone,
                                   String contact_province,
                                   String contact_city,
                                   String contact_area,
                                   String contact_street,
                                   String contact_zip,
                                   int isDefault) {

       return api.updateAddress(id, contact_name, contact_phone, contact_province, contact_city, contact_area, contact_street, contact_zip, isDefault).compose(ResultTransformer.resultTransformer());
    }

    public Observable<List<Area>> listAreas(String parentId) {
       return api.getAreas(parentId).compose(ResultTransformer.resultTransformer());
    }

    /**
     * Sends up to three files for real-name submission in one multipart request; a null file is
     * left out of the form.
     */
    public void uploadRealName(Map<String, String> params, File positiveFile, File reverseFile, File handheldFile, Consumer<Object> callback){
        // params is changed in place, so the caller's map gains token and client. A null map sends
        // no form fields at all, not even these two. When nobody is logged in, getToken returns an
        // empty string, and that is what gets sent.
        if (null != params){
            params.put("token", LoginManager.getInstance().getToken());
            params.put("client", String.valueOf(ErrorCode.DEFAULT.getCode()));
        }
        com.zhy.http.okhttp.builder.PostFormBuilder okHttpRequest = com.zhy.http.okhttp.OkHttpUtils.post();
        if (null != positiveFile) {
            okHttpRequest.addFile("positiveFile", positiveFile.getName(), positiveFile);
        }
        if (null != reverseFile) {
            okHttpRequest.addFile("reverseFile", reverseFile.getName(), reverseFile);
        }
        if (null != handheldFile) {
            okHttpRequest.addFile("handheldFile", handheldFile.getName(), handheldFile);
        }
        // execute takes a callback and runs the call asynchronously, so this method returns before
        // the upload ends and the outcome arrives only through callback.
        okHttpRequest
                .url(AppContext.getApiBaseUrl() + "/user/realName/add")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .connTimeOut(TIMEOUT_MS)
                .readTimeOut(TIMEOUT_MS)
                .writeTimeOut(TIMEOUT_MS)
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP failure is reported as null, the same as a rejected
                        // reply, so the callback cannot tell the two apart.
                        try {
                            callback.accept(null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.legendError(response);
                        // The TypeToken keeps the generic type, so the data field is parsed as
                        // Object. A null result from the parser is handled below like a failed
                        // reply.
                        ResultData<Object> resultData = JsonUtils.fromJsonType(response, new TypeToken<ResultData<Object>>() {
                        });
                        // Example: a reply whose ok flag is false reaches callback as null, while
                        // an ok reply passes only its data, not the whole ResultData.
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
     * Same flow as uploadRealName, with one file sent under uploadFile. On success the callback
     * gets the data parsed as a String, otherwise null.
     */
    public void uploadImage(Map<String, String> params, File imageFile, Consumer<String> callback){
        if (null != params){
            params.put("token", LoginManager.getInstance().getToken());
            params.put("client", String.valueOf(ErrorCode.DEFAULT.getCode()));
        }
        com.zhy.http.okhttp.builder.PostFormBuilder okHttpRequest = com.zhy.http.okhttp.OkHttpUtils.post();
        if (null != imageFile) {
            okHttpRequest.addFile("uploadFile", imageFile.getName(), imageFile);
        }
        okHttpRequest
                .url(AppContext.getApiBaseUrl() + "/upload/image")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .connTimeOut(TIMEOUT_MS)
                .readTimeOut(TIMEOUT_MS)
                .writeTimeOut(TIMEOUT_MS)
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            callback.accept(null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.legendError(response);
                        ResultData<String> resultData = JsonUtils.fromJsonType(response, new TypeToken<ResultData<String>>() {
                        });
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
     * position and size are forwarded for paging, and the result is a ResultList page rather than
     * a plain list.
     */
    public Observable<ResultList<HelpCenter>> getHelpCenters(int position, int size) {
       return api.getHelpList(position, size).compose(ResultTransformer.resultTransformer());
    }

    public Observable<List<Bank>> getBankList() {
      return api.getBankList().compose(ResultTransformer.resultTransformer());
    }

    /**
     * Sends a fixed 1 as the only argument, so callers cannot request any other value.
     */
    public Observable<Object> getIllustrateInfo() {
       return api.getIllustrateInfo(1).compose(ResultTransformer.resultTransformer());
    }

    public Observable<Object> sendBankCardSmsCode(String mobile){
         return api.sendBankCardMessage(mobile).compose(ResultTransformer.resultTransformer());
    }

    public Observable<List<MessageCenter>> getMessages() {
       return api.getMessageCategories().compose(ResultTransformer.resultTransformer());
    }

    public Observable<ResultList<Notice>> getNotices(int target, int position, int size) {
      return api.getPushMessages(target, position, size).compose(ResultTransformer.resultTransformer());
    }

    /**
     * The 1 sent with the id is fixed here, so callers cannot change it.
     */
    public Observable<Object> updatePushRegistrationId(String registrationId) {
      return api.updatePushRegistrationId(registrationId, 1).compose(ResultTransformer.resultTransformer());
    }

    public Observable<List<Share>> getShares(int type) {
       return api.getShareInfo(type).compose(ResultTransformer.resultTransformer());
    }

    public Observable<Object> checkVerificationCode(String code) {
        return api.checkVerificationCode(code).compose(ResultTransformer.resultTransformer());
    }

    /**
     * ResultTransformer unwraps the reply, so subscribers receive the price as a Double.
     */
    public Observable<Double> getStoreBuyAiMiaoPrice() {
       return api.getStoreBuyAiMiaoPrice().compose(ResultTransformer.resultTransformer());
    }
}
