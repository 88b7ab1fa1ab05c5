package com.sytalor.comm.networks;

/**
 * Envelope of every server reply: {"status":..,"msg":..,"ok":..,"data":..}. ok is the success
 * flag; status and msg describe a failure.
 */
public class ResultData<T> {

    private int status;
    private String msg;
    private boolean ok;
    private T data;

    /**
     * Driven by ok, so a reply rewritten through setOk (as the Alipay branch of PayApi does) is
     * judged by the new flag.
     */
    public boolean success() {
        return ok;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
