package com.sytalor.comm.http;

/**
 * Http请求结果回调
 */
public abstract class ResultCallback<T> {

    /**
     * 成功的回调
     *
     * @param result 结果
     */
    public abstract void onSuccess(T result);

    /**
     * 失败的回调
     *
     * @param e 异常
     */
    public abstract void onError(Exception e);

    /**
     * 已完成的回调
     */
    public void onFinish() {

    }

    /**
     * 进度达到时的回调
     *
     * @param progress 当前进度
     * @param total    总进度
     */
    public void onProgress(float progress, long total) {

    }
}
