/*
 * Holds one int index, set at construction and changeable afterwards through its setter.
 */
package com.sytalor.comm.model;

public class IndexHolder {

    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
