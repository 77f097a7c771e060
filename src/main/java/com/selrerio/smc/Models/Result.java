package com.selrerio.smc.Models;

/**
 * The server's answer code, read from "ret".
 */
public class Result {
    private String ret;

    public String getRet() {
        return ret;
    }
}
