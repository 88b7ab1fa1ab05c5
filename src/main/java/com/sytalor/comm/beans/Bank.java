/*
 * Bank name only; Serializable for passing between screens.
 */
package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 开户银行
 */
public class Bank implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
