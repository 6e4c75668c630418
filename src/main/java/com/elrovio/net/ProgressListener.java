/*
 * progress is the running total of bytes written so far, not the size of the latest write.
 */
package com.elrovio.net;

/**
 * 在POST上传时，监听上传进度
 */
public interface ProgressListener {
    void onProgress(long progress);
}
