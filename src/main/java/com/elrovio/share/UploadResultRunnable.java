package com.elrovio.share;

import android.app.Dialog;

import com.elrovio.utils.ToastUtil;

/**
 * Runs on the UI thread after a comment screen's post: closes the progress dialog, then either
 * reports success and closes the screen, or reports the failure and stays for another try.
 */
class UploadResultRunnable implements Runnable {
    final ShareActivityFrame frame;
    final Dialog dialog;
    final boolean success;

    UploadResultRunnable(ShareActivityFrame frame, Dialog dialog, boolean success) {
        this.frame = frame;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (success) {
            ToastUtil.show(frame, R.string.share_post_success);
            frame.finish();
        } else {
            ToastUtil.show(frame, R.string.share_post_failure);
        }
    }
}
