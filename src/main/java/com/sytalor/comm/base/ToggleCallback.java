/*
 * Callback that receives a new on/off state.
 */
package com.sytalor.comm.base;

public interface ToggleCallback {
    void onToggle(boolean toggle);
}
