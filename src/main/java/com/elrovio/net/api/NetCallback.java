/*
 * Base callback that callers subclass, overriding only the hooks they need. Every hook is empty by
 * default.
 */
package com.elrovio.net.api;

/**
 * 网络请求回调。请求的回答先到 onResponse(状态码, 内容)，默认按状态码分给 onSuccess 或 onFailure；
 * 连接失败时状态码为 -1，内容为 null。
 */
public class NetCallback<T> {

    public void onResponse(int statusCode, T response) {
        if (statusCode >= 200 && statusCode < 300) {
            onSuccess(response);
        } else {
            // String.valueOf turns a null response, as on a -1 connection failure, into the text
            // "null".
            onFailure(statusCode, String.valueOf(response));
        }
    }

    public void onSuccess(T response) {
    }

    public void onFailure(int errCode, String errMsg) {
    }

    /**
     * 下载失败，path 为目标文件
     */
    public void onFailure(int errCode, String errMsg, String path) {
        // Unless this is overridden, path is dropped and the two-argument onFailure runs.
        onFailure(errCode, errMsg);
    }
}
