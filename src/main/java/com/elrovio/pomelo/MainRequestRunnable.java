package com.elrovio.pomelo;

import com.elrovio.net.NetManager;

/**
 * Sends a GET for the like URL with the integer suffix appended as decimal text.
 */
class MainRequestRunnable implements Runnable {
    final MainActivity activity;
    final int urlSuffix;

    MainRequestRunnable(MainActivity activity, int urlSuffix) {
        this.activity = activity;
        this.urlSuffix = urlSuffix;
    }

    @Override
    public void run() {
        // Concatenation gives, for example, URL "abc" and suffix 2 becoming "abc2".
        NetManager.getInstance().get(HomePageConfig.getLikeUrl(this.activity, this.activity.useRemoteRolling) + this.urlSuffix);
    }
}
