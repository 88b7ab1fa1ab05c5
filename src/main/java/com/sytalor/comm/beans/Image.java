package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 图片或视频
 */
public class Image implements Serializable {
    /**
     * type "video" marks a video, whose cover is bgSrc; anything else is an image at src.
     */
    private String type;
    private String src;
    private String bgSrc;

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getBgSrc() {
        return bgSrc;
    }
}
