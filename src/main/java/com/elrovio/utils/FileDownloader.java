/*
 * Queues a download into the public Downloads folder and, when given a receiver, gives it the
 * download id and registers it on the application context. The receiver waits for the completion
 * broadcast that carries its id, unregisters from the same context, and opens the package
 * installer on the finished file.
 */
package com.elrovio.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads a file into the public Downloads folder through DownloadManager.
 */
public class FileDownloader {

    /**
     * With a receiver, it is registered for the end of this download.
     */
    public static long download(Context context, String url, String fileName,
                                DownloadInstallBroadcastReceiver receiver) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle(fileName);
        // The id from enqueue is what completion broadcasts carry; it is set before registering,
        // so every broadcast the receiver sees is compared with this download.
        long downloadId = manager.enqueue(request);
        if (receiver != null) {
            receiver.downloadId = downloadId;
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The broadcast comes from the system's download provider, another app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a receiver registered at runtime must state whether other apps
                // may reach it.
                context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(receiver, filter);
            }
        }
        return downloadId;
    }

    /**
     * Opens the package installer on the downloaded APK, once, then unregisters.
     */
    public static class DownloadInstallBroadcastReceiver extends BroadcastReceiver {

        long downloadId = -1;

        public DownloadInstallBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other downloads finishing broadcast too; a different id returns early and leaves the
            // receiver registered.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            context.getApplicationContext().unregisterReceiver(this);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apk = manager.getUriForDownloadedFile(downloadId);
            // A failed or removed download gives no uri, so nothing opens.
            if (apk == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, "application/vnd.android.package-archive");
            // NEW_TASK allows starting an activity from a receiver's context; the read grant lets
            // the installer open the content uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
