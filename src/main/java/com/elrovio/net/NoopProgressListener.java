/*
 * Progress listener tied to an HttpClientImpl that discards every progress value it receives.
 */
package com.elrovio.net;

class NoopProgressListener implements ProgressListener{
    final HttpClientImpl client;

    NoopProgressListener(HttpClientImpl client) {
        this.client = client;
    }

    @Override
    public void onProgress(long progress){}
}
