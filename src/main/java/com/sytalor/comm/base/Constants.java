/*
 * Shared constants for the app: relative paths of H5 pages and server endpoints, channel names,
 * social-platform app credentials, keys for passing values between screens and storage, and
 * request codes for screen results. Every field is implicitly public static final.
 * GOODS_DETAIL_URL is built once, when the interface is first initialized, from
 * AppContext.getWebBaseUrl(), so a base URL changed later is not reflected in it.
 */
package com.sytalor.comm.base;

import com.sytalor.comm.utils.AppContext;

/**
 * 公共常量
 */
public interface Constants {

    // H5页面的相对路径
    String MESSAGE_DETAIL_PATH = "users/msgdetail?id=";

    String PROFIT_NOTICE_PATH = "profit/notice";

    String ABOUT_PATH = "other/about";

    String HELP_DETAIL_PATH = "users/helpdetail?id=";

    String AGREEMENT_PATH = "entry/agreement";

    /**
     * Query fragment meant to be appended to a path, followed by the phone number.
     */
    String PHONE_QUERY = "?phone=";

    String SHARE_PATH = "share";

    String LSZ_CHANNEL = "lsz";

    String ZIBEN_CHANNEL = "ziben";

    String DOCTOR_CHANNEL = "doctor";

    String WELFARE_CHANNEL = "welfare";


    String APP_INTRO_CONTACT_FILE = "FILE_APP_INTRO_AND_CONTACT_INFO";


    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    // QQ
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    // WB
    String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * 传递Activity类的Tag键
     */
    String TAG_CLASS_KEY = "TAG_CLASS";
    /**
     * 传递Bundle的Tag键
     */
    String TAG_BUNDLE_KEY = "TAG_BUNDLE";

    /**
     * Request codes passed with screen-result requests; a result can only be matched to its
     * request while these values stay distinct.
     */
    int REQUEST_CODE_1 = 0x111;

    /**
     * 搜索附近
     */
    String SEARCH_NEAR_TAG_KEY = "TAG_SEARCH_TO_NEAR";

    int REQUEST_CODE_2 = 0x222;

    int REQUEST_CODE_3 = 0x333;

    int REQUEST_CODE_4 = 0x444;

    int REQUEST_CODE_5 = 0x555;

    int REQUEST_CODE_6 = 0x666;

    int REQUEST_CODE_7 = 0x777;

    int REQUEST_CODE_8 = 0x888;

    int REQUEST_CODE_9 = 0x2afa;

    int REQUEST_CODE_10 = 0x2afb;

    /**
     * 登录用户信息对象Tag键
     */
    String TAG_LOGIN_USER_INFO_KEY = "TAG_LOGIN_USER_INFO";
    /**
     * 登录用户的 手机号
     */
    String TAG_LAST_LOGIN_USER_NUMBER_KEY = "TAG_LAST_LOGIN_USER_NUMBER";

    /**
     * 记录视频录制的时长
     */
    String TAG_RECORD_VIDEO_TIME_KEY = "TAG_RECORD_VIDEO_TIME_LONG";

    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    /**
     * 0x21c is 540 in decimal (2·256 + 1·16 + 12), which matches the name.
     */
    int REQUEST_CODE_540 = 0x21c;

    String MAIN_INDEX_OPEN_FLAG = "IS_OPEN_MAIN_INDEX";

    String QR_SCAN_RESULT_KEY = "qr_scan_result";

    String ZAGC_NAME = "zagc";
    /**
     * Sits under the ZAGC_NAME directory.
     */
    String ZAGC_VIDEO_PATH = "zagc/video";

    // 商品详情地址
    String GOODS_DETAIL_URL = AppContext.getWebBaseUrl() + "goods/detail?id=";

    // 图片上传路径
    String IMAGE_UPLOAD_PATH = "/upload/image";

    // 实名信息添加路径
    String REAL_NAME_ADD_PATH = "/user/realName/add";
}
