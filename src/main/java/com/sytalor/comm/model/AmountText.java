/*
 * Wraps a string amount; the getter substitutes "0.00" for null, though the public field can still
 * be read raw.
 */
package com.sytalor.comm.model;

public class AmountText {

    public String text;

    public AmountText() {
    }

    public AmountText(String amount) {
        this.text = amount;
    }

    public String getText() {
        return this.text == null ? "0.00" : this.text;
    }
}
