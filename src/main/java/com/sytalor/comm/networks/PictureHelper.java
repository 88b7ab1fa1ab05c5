package com.sytalor.comm.networks;

/**
 * Client-side failure codes that ResultObserver reports through onFailure. The codes are
 * negative so they never clash with a server status; SILENT_ERROR is never called back.
 */
public enum PictureHelper {

    NO_NETWORK(-1, "网络连接不可用，请检查网络"),
    UNKNOWN_ERROR(-2, "未知错误"),
    SILENT_ERROR(-3, "");

    private int code;
    private String msg;

    PictureHelper(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
