/*
 * Wraps a string amount; the getter substitutes "0.00" for null, though the public field can still
 * be read raw.
 */
package com.sytalor.comm.model;

public class AmountValue {

    public String value;

    public AmountValue() {
    }

    public AmountValue(String amount) {
        this.value = amount;
    }

    public String getValue() {
        return this.value == null ? "0.00" : this.value;
    }
}
