/*
 * Extends the start and stop record events with reset and finish.
 */
package com.sytalor.comm.recordvideos;

/**
 * 重置录制监听接口
 */
public interface RecordViewListener extends RecordStateListener {

    /**
     * 重置录制
     */
    void onReset();

    void onFinish();
}
