/*
 * Callback that passes a new integer position to whoever is listening.
 */
package com.sytalor.zazx.callback;

/**
 * 位置回调
 */
public interface PositionCallback {
    void onPositionChanged(int position);
}
