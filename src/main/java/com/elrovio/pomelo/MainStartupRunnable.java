/*
 * Fetches sampling configuration through SamplingConfigFetcher. Any Exception is caught and
 * printed, so it does not reach whoever runs this task.
 */
package com.elrovio.pomelo;

import com.elrovio.analytics.SamplingConfigFetcher;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            new SamplingConfigFetcher().fetchSampling(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
