/*
 * The list of images or videos opened in the full-size viewer.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 查看大图的图片列表
 */
public class ShowImage implements Serializable {
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }
}
