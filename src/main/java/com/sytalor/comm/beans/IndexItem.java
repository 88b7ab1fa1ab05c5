/*
 * One home-screen option holding a background resource id, an icon resource id and a title. There
 * are no setters. The two-argument constructor leaves bgSrcId at 0, and the no-argument one leaves
 * every field at its default.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 首页下方选项
 */
public class IndexItem {
    private int bgSrcId;
    private int iconSrcId;
    private String title;

    public IndexItem() {

    }

    public IndexItem(int iconSrcId, String title) {
        this.iconSrcId = iconSrcId;
        this.title = title;
    }

    public IndexItem(int bgSrcId, int iconSrcId, String title) {
        this.bgSrcId = bgSrcId;
        this.iconSrcId = iconSrcId;
        this.title = title;
    }

    public int getBgSrcId() {
        return bgSrcId;
    }

    public int getIconSrcId() {
        return iconSrcId;
    }

    public String getTitle() {
        return title;
    }
}
