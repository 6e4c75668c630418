/*
 * Background job that fetches the update APK. It makes sure ab.apk exists in the download
 * directory, takes the URL from the downloadapk_url resource, hands it to FileDownloader, and then
 * posts a start toast to the UI thread.
 */
package com.elrovio.pomelo.widget;

import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.FileDownloader;

import java.io.File;
import java.io.IOException;

class ApkDownloadTask implements Runnable {
    final UpdateClickListener parent;


    ApkDownloadTask(UpdateClickListener parent) {
        this.parent = parent;
    }

    public void run() {
        File filePath = new File(StoragePaths.getDownloadDir() + "/ab.apk");
        if (!filePath.exists()) {
            try {
                // A failure here is only printed, and the download still goes ahead.
                filePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String downloadUrl = this.parent.owner.context.getString(R.string.downloadapk_url);
        // The file name is the text after the last slash, so a URL ending in /pomelo.apk gives
        // pomelo.apk.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        // An install receiver is passed only for URLs ending in .apk; otherwise it is null.
        FileDownloader.download(this.parent.owner.context, downloadUrl, fileName, downloadUrl.endsWith(".apk") ? new FileDownloader.DownloadInstallBroadcastReceiver() : null);
        // UpdateClickListener starts this task through ThreadUtil.execute, so the toast is posted
        // with runOnUiThread.
        this.parent.owner.activity.runOnUiThread(new ToastRunnable(this));
    }
}
