/*
 * Checks whether a URL answers by opening an HTTP connection on its own thread and reading the
 * response code. Callers start the thread and read isSuccess only after it has finished, for
 * example after join; before then it returns false.
 */
package com.selrerio.smc.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class CheckConnect extends Thread {
    private String host;
    private boolean success;

    public CheckConnect(String host) {
        this.host = host;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public void run() {
        URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL(host);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "Android");
            conn.setConnectTimeout(1000);
            // Any response code other than 204 counts as success, including error codes such as
            // 404 or 500.
            conn.connect();

            //204: 인터넷이 연결되지 않음
            success = conn.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT;
            conn.disconnect();
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
            if(conn != null) conn.disconnect();
        }
    }
}
