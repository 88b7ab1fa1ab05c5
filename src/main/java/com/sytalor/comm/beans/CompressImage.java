package com.sytalor.comm.beans;

/**
 * @desc : 压缩后的图片信息
 */
public class CompressImage {
    /**
     * Width in pixels of the decoded bitmap.
     */
    private int width;

    public void setWidth(int width) {
        this.width = width;
    }
}
