/*
 * Serializable read-only record of a name, a mobile number and content text, each returned
 * unmasked and unchanged, including when null.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

public class AppIntro implements Serializable {

    private String name;
    private String mobile;
    private String content;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContent() {
        return content;
    }
}
