/*
 * Apache SSLSocketFactory whose two overridden createSocket methods take their sockets from a TLS
 * SSLContext holding a single SystemTrustManager. Certificate checks on those sockets therefore
 * follow the platform's default trust store.
 */
package com.elrovio.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SystemTrustSocketFactory extends SSLSocketFactory {

    /**
     * Field initialisers run before the constructor body, so sslContext exists when init is
     * called; getInstance can throw NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    final HttpClientImpl client;

    public SystemTrustSocketFactory(HttpClientImpl client, KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        this.client = client;
        TrustManager trustManager = new SystemTrustManager(this, this.client);
        // Null key managers and a null random source make init fall back to the provider defaults.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
    }

}
