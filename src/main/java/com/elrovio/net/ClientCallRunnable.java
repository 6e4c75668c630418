/*
 * Captures the arguments of a callback-style POST so HttpClientImpl.doPost runs them later, on
 * whichever thread executes this Runnable; the maps are kept as the same references that were
 * passed in.
 */
package com.elrovio.net;

import com.elrovio.net.api.NetCallback;

import java.util.HashMap;

class ClientCallRunnable implements Runnable{
    final HttpClientImpl client;
    final String url;
    final HashMap params;
    final HashMap fileParam;
    final NetCallback callback;

    ClientCallRunnable(HttpClientImpl client, String url, HashMap params, HashMap fileParam, NetCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.fileParam = fileParam;
        this.callback = callback;
    }

    @Override
    public void run(){
        client.doPost(url, this.params, this.fileParam, callback);
    }
}
