/*
 * Boxes a single int in a public field set by the constructor.
 */
package com.sytalor.comm.model;

public class NumberBox {

    public int number;

    public NumberBox(int number) {
        this.number = number;
    }
}
