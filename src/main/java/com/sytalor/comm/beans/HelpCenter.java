/*
 * Id and name of one help-center entry, exposed through getters only.
 */
package com.sytalor.comm.beans;

public class HelpCenter {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
