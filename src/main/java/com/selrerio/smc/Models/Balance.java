package com.selrerio.smc.Models;

/**
 * One coin's balance, kept as the string it arrived as.
 */
public class Balance {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
