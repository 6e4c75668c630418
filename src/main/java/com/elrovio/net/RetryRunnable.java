/*
 * Deferred ranged download through HttpClientImpl.downloadWithRetry, capped at 10 retries; start
 * and end stay boxed, so null values reach that method unchanged.
 */
package com.elrovio.net;

import com.elrovio.net.api.NetCallback;

class RetryRunnable implements Runnable{
    final HttpClientImpl client;
    final String url;
    final String path;
    final Long start;
    final Long end;
    final NetCallback callback;

    RetryRunnable(HttpClientImpl client, String url, String path, Long start, Long end, NetCallback callback) {
        this.client = client;
        this.url = url;
        this.path = path;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public void run(){
        final int MAX_RETRY_COUNT = 10;
        client.downloadWithRetry(this.url, this.path, this.start, this.end, MAX_RETRY_COUNT, callback, false);
    }
}
