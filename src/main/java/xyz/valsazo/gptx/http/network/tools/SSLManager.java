/*
 * Builds a TLS socket factory that checks server certificates against the platform's default trust
 * store. getSSLSocketFactory takes the first X509TrustManager from the default
 * TrustManagerFactory, stores it in the static trustManager field, and initializes an SSLContext
 * with it and no key managers. Code that needs the trust manager matching the factory must read
 * trustManager after getSSLSocketFactory has run, because each call replaces it.
 */
package xyz.valsazo.gptx.http.network.tools;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 创建使用系统默认信任库校验证书的SSLSocketFactory
 */
public class SSLManager {
    /**
     * Null until getSSLSocketFactory reaches its assignment. It is set before the SSLContext is
     * created, so a later failure in that method still leaves it set.
     */
    public static X509TrustManager trustManager;

    public static SSLSocketFactory getSSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // Passing a null KeyStore makes the factory load the system default trust store.
            trustManagerFactory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            // The KeyStoreException is wrapped, so callers only handle the two exception types the
            // method declares.
            throw new KeyManagementException("Default trust store unavailable", e);
        }
        X509TrustManager defaultTrustManager = null;
        // The first X509TrustManager found is used and the loop stops there; any other managers
        // are ignored.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) manager;
                break;
            }
        }
        if (defaultTrustManager == null) {
            throw new KeyManagementException("No X509TrustManager available");
        }
        trustManager = defaultTrustManager;
        TrustManager[] trustManagers = new TrustManager[]{trustManager};

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A new SecureRandom seeds the
        // context.
        sslContext.init(null, trustManagers, new SecureRandom());
        return sslContext.getSocketFactory();
    }

}
