/*
 * Wraps a string amount; the getter substitutes "0.00" for null, though the public field can still
 * be read raw.
 */
package com.sytalor.comm.model;

public class AmountLabel {

    public String label;

    public AmountLabel() {
    }

    public AmountLabel(String amount) {
        this.label = amount;
    }

    public String getLabel() {
        return this.label == null ? "0.00" : this.label;
    }
}
