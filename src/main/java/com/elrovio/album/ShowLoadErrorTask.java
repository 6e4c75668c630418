/*
 * Posted to the UI thread by LoadBucketsTask after a failed scan; shows the message resource
 * stored in that task's errorRes as a toast.
 */
package com.elrovio.album;

import android.app.Activity;

import com.elrovio.utils.ToastUtil;

class ShowLoadErrorTask implements Runnable {
    final LoadBucketsTask task;
    final Activity activity;

    ShowLoadErrorTask(LoadBucketsTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show(activity, task.errorRes);
    }
}
