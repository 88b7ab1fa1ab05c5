/*
 * A notice message with id, title, content and creation time, all read-only.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 通知消息
 */
public class Notice {
    private int id;
    private String title;
    private String content;
    /**
     * The creation time stays a string and is not parsed here.
     */
    private String created;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
