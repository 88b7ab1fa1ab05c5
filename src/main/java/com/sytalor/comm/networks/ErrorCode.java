/*
 * Wraps an integer error code; DEFAULT is a shared instance holding code 1.
 */
package com.sytalor.comm.networks;

public class ErrorCode {

    public static ErrorCode DEFAULT = new ErrorCode(1);

    public int getCode() {
        return code;
    }

    private int code;

    public ErrorCode(int code) {
        this.code = code;
    }
}
