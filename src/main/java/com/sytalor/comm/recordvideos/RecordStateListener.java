package com.sytalor.comm.recordvideos;

/**
 * 录制状态监听接口
 */
public interface RecordStateListener {

    /**
     * 开始录制
     */
    void onStart();

    /**
     * 停止录制
     */
    void onStop();
}
