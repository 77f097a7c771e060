/*
 * Fetches an app's store details page over HTTP and pulls the shown version out of its HTML with a
 * regular expression. Any status other than 200, and any I/O or parsing exception, yields null.
 * The finally block disconnects the connection in every case.
 */
package com.selrerio.smc.Utils;

import com.selrerio.smc.Common.Defined;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the version that the store's page shows for an app.
 */
public class MarketVersionChecker {
    private static final String TAG = MarketVersionChecker.class.getSimpleName();
    /**
     * Captures the first run of characters that are neither '<' nor whitespace after the
     * softwareVersion attribute, so '>  1.2.3 <' gives 1.2.3.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)\\s*<");

    /**
     * The version on the store page of packageName, or null when the page can't be read.
     */
    public static String getMarketVersion(String packageName) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("https://play.google.com/store/apps/details?id=" + packageName).openConnection();
            conn.setConnectTimeout(Defined.HTTP_REQUEST_TIMEOUT);
            conn.setReadTimeout(Defined.HTTP_REQUEST_TIMEOUT);
            // Any status other than 200, such as 404 for an unknown package, returns null before
            // the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the whole page into memory so the pattern can search it as a single
                // string.
                for (int n; (n = in.read(buffer)) > 0; ) page.write(buffer, 0, n);
            }
            Matcher matcher = VERSION.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Ti2Log.i(TAG, "getMarketVersion: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
