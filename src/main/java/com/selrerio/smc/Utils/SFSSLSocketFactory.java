package com.selrerio.smc.Utils;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The HTTPS socket factory of the app's HttpClient. Certificates are checked against the
 * platform's trusted ones.
 */
public class SFSSLSocketFactory extends SSLSocketFactory {

    private SFSSLSocketFactory(KeyStore truststore) throws Exception {
        super(truststore);
    }

    /**
     * A new client for http and https; callers set its timeouts on getParams().
     */
    public static HttpClient getHttpClient() {
        try {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", new SFSSLSocketFactory(null), 443));
            HttpParams params = new BasicHttpParams();
            return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        } catch (Exception e) {
            Ti2Log.i("SFSSLSocketFactory", "getHttpClient: " + e);
            return new DefaultHttpClient();
        }
    }

    /**
     * A fresh context for each request; the flag is not used.
     */
    public static HttpContext getHttpContext(boolean shared) {
        return new BasicHttpContext();
    }
}
