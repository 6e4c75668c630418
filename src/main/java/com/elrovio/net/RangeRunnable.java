/*
 * Deferred call that has HttpClientImpl download bytes start to end of url into path, boxing both
 * longs for the Long-typed download and passing results to callback.
 */
package com.elrovio.net;

import com.elrovio.net.api.NetCallback;

class RangeRunnable implements Runnable{

    final HttpClientImpl client;
    final String url;
    final String path;
    final long start;
    final long end;
    final NetCallback callback;

    RangeRunnable(HttpClientImpl client, String url, String path, long start, long end, NetCallback callback) {
        this.client = client;
        this.url = url;
        this.path = path;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public void run(){
        client.download(this.url, this.path, Long.valueOf(start), Long.valueOf(end), callback);
    }
}
