package com.selrerio.smc.Models;

/**
 * The member that the login answer names.
 */
public class UserInfo {
    private String user_no;
    private String user_id;
    private String addr;

    public String getUser_no() {
        return user_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAddr() {
        return addr;
    }
}
