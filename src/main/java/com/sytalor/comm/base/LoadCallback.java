/*
 * Listener for a load operation's lifecycle: start, an error message, end.
 */
package com.sytalor.comm.base;

public interface LoadCallback {

    void onStart();

    void onError(String error);

    void onEnd();
}
