/*
 * X509 trust manager that sends each of its checks to the platform's default trust manager.
 * findSystemTrustManager initialises the default TrustManagerFactory with a null KeyStore, which
 * under JSSE selects the system's default trust store, and takes the first X509TrustManager it
 * offers. The factory and client references are stored but not used by these methods.
 */
package com.elrovio.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager{
    final SystemTrustSocketFactory factory;
    final HttpClientImpl client;
    private final X509TrustManager systemTrustManager;

    SystemTrustManager(SystemTrustSocketFactory factory, HttpClientImpl client) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        this.client = client;
        // Looked up once at construction; a failure throws out of the constructor, so
        // SystemTrustSocketFactory cannot be built without a delegate.
        this.systemTrustManager = findSystemTrustManager();
    }

    // 使用系统默认的证书库校验证书
    private static X509TrustManager findSystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Reached only when the factory offers no X509 trust manager at all.
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
