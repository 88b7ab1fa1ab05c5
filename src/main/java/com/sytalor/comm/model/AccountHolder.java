/*
 * Wraps a single MyAccount reference in a public, mutable field.
 */
package com.sytalor.comm.model;

import com.sytalor.comm.beans.MyAccount;

public class AccountHolder {

    public MyAccount account;

    public AccountHolder(MyAccount account) {
        this.account = account;
    }
}
