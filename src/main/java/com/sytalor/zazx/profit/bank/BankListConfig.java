package com.sytalor.zazx.profit.bank;

/**
 * Setup run by BankListActivity before it loads BankListFragment. The bank list screen reads no
 * setting of its own (the banks come from the server, the list does no paging), so there is
 * nothing to prepare here.
 */
public class BankListConfig {

    public static void init() {
    }
}
