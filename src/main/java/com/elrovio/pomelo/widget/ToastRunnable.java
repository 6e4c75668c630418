/*
 * Runs on the UI thread after ApkDownloadTask hands the URL to FileDownloader. It shows the
 * download-start toast, reaching the context through the task's UpdateClickListener and its
 * FilterDialogBuilder.
 */
package com.elrovio.pomelo.widget;

import com.elrovio.pomelo.R;
import com.elrovio.utils.ToastUtil;

class ToastRunnable implements Runnable {
    final ApkDownloadTask parent;


    ToastRunnable(ApkDownloadTask parent) {
        this.parent = parent;
    }

    public void run() {
        ToastUtil.show(this.parent.parent.owner.context, this.parent.parent.owner.context.getString(R.string.apk_download_startToast));
    }
}
