package com.sytalor.comm.beans;

/**
 * @desc : 版本更新信息
 */
public class ApkVersionInfo {
    /**
     * version is the latest version code; force 1 means the update may not be skipped.
     */
    private int version;
    private int force;
    private String url;
    private String content;

    public int getVersion() {
        return version;
    }

    public int getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
