package com.sytalor.comm.beans;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @desc : 分享内容
 */
public class Share {
    /**
     * url, title, description and thumb come from the server or are set locally; media is the
     * platform picked in the share dialog. The getters are read by ShareManager.share.
     */
    private String url;
    private String title;
    private String description;
    private String thumb;
    private SHARE_MEDIA media;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }

    public void setMedia(SHARE_MEDIA media) {
        this.media = media;
    }
}
