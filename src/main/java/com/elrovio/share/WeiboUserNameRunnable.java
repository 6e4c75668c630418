package com.elrovio.share;

/**
 * Shows the signed-in Weibo name on the UI thread.
 */
class WeiboUserNameRunnable implements Runnable {
    final WeiboActivity activity;
    final String name;

    WeiboUserNameRunnable(WeiboActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        activity.setUserName(name);
    }
}
