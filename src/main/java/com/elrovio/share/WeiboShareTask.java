package com.elrovio.share;

import com.elrovio.weibo.WeiboStatusApi;

/**
 * Posts the status with the screen's picture off the UI thread, then reports the result on it.
 */
class WeiboShareTask implements Runnable {
    final WeiboActivity activity;
    final WeiboStatusApi statusApi;
    final String status;

    WeiboShareTask(WeiboActivity activity, WeiboStatusApi statusApi, String status) {
        this.activity = activity;
        this.statusApi = statusApi;
        this.status = status;
    }

    @Override
    public void run() {
        boolean success = statusApi.upload(status, activity.imagePath);
        activity.runOnUiThread(new UploadResultRunnable(activity, activity.progressDialog, success));
    }
}
