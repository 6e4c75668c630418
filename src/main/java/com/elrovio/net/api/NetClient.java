package com.elrovio.net.api;

import java.io.File;
import java.util.HashMap;

/**
 * 网络接口
 */
public interface NetClient {
    /**
     * GET；file 为空时返回响应内容，否则把响应（start、end 不为空时为该段字节）写入 file 并返回 file。
     */
    String get(String url, String file, Long start, Long end);

    /**
     * 在当前线程下载 from 到 to（含）这段字节，写到 filePath 的 from 处。
     */
    void download(String url, String filePath, long from, long to, NetCallback<String> callback);

    /**
     * 在新线程下载，失败时重试。
     */
    void startDownload(String url, String filePath, Long from, Long to, NetCallback<String> callback);

    /**
     * 表单 POST（有文件时为 multipart），返回响应内容；params 和 files 都为空时发 GET。
     */
    String post(String url, HashMap<String, Object> params, HashMap<String, File> files);

    void post(String url, HashMap<String, Object> params, HashMap<String, File> fileParam, NetCallback<String> callback);

    void postAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, NetCallback<String> callback);

    /**
     * multipart 表单 POST，返回响应内容。
     */
    String postForm(String url, HashMap<String, Object> params, HashMap<String, File> files);

    boolean isCancelled(Object tag);
}
