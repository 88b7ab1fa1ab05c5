/*
 * One scrolling home-page message with id, type, title and creation time, all read-only.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 首页滚动消息
 */
public class ScrollMessage {
    private int id;
    private int type;
    private String title;
    private String created;

    public int getId() {
        return id;
    }

    /**
     * Row view type handed to ScrollMessageAdapter.createView.
     */
    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }
}
