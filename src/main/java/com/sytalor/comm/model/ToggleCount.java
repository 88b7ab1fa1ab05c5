/*
 * Pairs an enabled flag with a count; both are fixed after construction, and the no-argument form
 * yields false and 0.
 */
package com.sytalor.comm.model;

public class ToggleCount {

    private boolean enabled;
    private int count;

    public ToggleCount() {}

    public ToggleCount(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getCount() {
        return this.count;
    }

}
