package com.elrovio.share;

/**
 * Shows or hides the Weibo screen's progress dialog on the UI thread.
 */
class ProgressVisibilityRunnable implements Runnable {
    final WeiboActivity activity;
    final boolean visible;

    ProgressVisibilityRunnable(WeiboActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (activity.progressDialog == null) {
            return;
        }
        if (visible) {
            activity.progressDialog.show();
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
