/*
 * Callback that receives a single string result.
 */
package com.sytalor.comm.base;

public interface StringCallback {

    void onResult(String value);

}
