package com.sytalor.comm.networks;

/**
 * Business failure reported by the server: the reply status and message of a ResultData that
 * was not ok.
 */
public class BllException extends Exception {

    private int code;
    private String msg;

    public BllException(int code, String msg) {
        super(msg);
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
