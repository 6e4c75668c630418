/*
 * Download callback for one segment, bound to a DownloadThread. Each override only forwards to
 * NetCallback's own handling, so segment results get no extra treatment and the stored thread is
 * not used by these methods.
 */
package com.elrovio.net;

import com.elrovio.net.api.NetCallback;

/**
 * 分段下载 部件下载回调
 */
 class DownloadCallback extends NetCallback<String> {
     final DownloadThread thread;

     DownloadCallback(DownloadThread thread) {
         this.thread = thread;
     }

     @Override
     public void onSuccess(String response) {
         super.onSuccess(response);
     }

     @Override
     public void onFailure(int errCode, String errMsg) {
         super.onFailure(errCode, errMsg);
     }

     @Override
     public void onFailure(int errCode, String errMsg, String path) {

         super.onFailure(errCode, errMsg, path);
     }
 }
