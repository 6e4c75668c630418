/*
 * Makes the blocking Twitter4J status update and passes a success flag to UploadResultRunnable,
 * queued with runOnUiThread so the dialog and the toast are touched only on the UI thread.
 */
package com.elrovio.share;

import android.app.Dialog;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;

/**
 * Posts the status with its picture off the UI thread, then reports the result on it.
 */
class TwitterUploadTask implements Runnable {
    final TwitterActivity activity;
    final Twitter twitter;
    final StatusUpdate statusUpdate;
    final Dialog dialog;

    TwitterUploadTask(TwitterActivity activity, Twitter twitter, StatusUpdate statusUpdate, Dialog dialog) {
        this.activity = activity;
        this.twitter = twitter;
        this.statusUpdate = statusUpdate;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            twitter.updateStatus(statusUpdate);
            // Reached only when updateStatus returns; either caught exception leaves success
            // false, which shows the failure toast and keeps the screen open.
            success = true;
        } catch (TwitterException | IllegalStateException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new UploadResultRunnable(activity, dialog, success));
    }
}
