/*
 * Process-wide facade that forwards every network call to a single NetClient delegate, which
 * HttpClientImpl.create builds the first time an instance is constructed. The delegate is built
 * from the context passed to the first getInstance call. Later contexts are ignored because the
 * existing instance is returned, and getInstance() with no arguments passes null. Convenience
 * overloads fill absent arguments with null before forwarding, and uploadFile wraps one path into
 * a file map for postForm.
 */
package com.elrovio.net;

import android.content.Context;

import com.elrovio.net.api.NetCallback;
import com.elrovio.net.api.NetClient;

import java.io.File;
import java.util.HashMap;

/**
 * 网络接口管理类
 */
public class NetManager implements NetClient {
    static volatile NetManager instance = null;
    static NetClient delegate;

    private NetManager(){
    }

    private NetManager(Context context) {
        // delegate is static and only filled while null, so a second construction would keep the
        // client made first.
        if(delegate == null) {
            this.delegate = HttpClientImpl.create(context);
        }
    }

    public static NetManager getInstance() {
        return getInstance(null);
    }

    public static NetManager getInstance(Context context) {
        if(null == instance) {
            instance = new NetManager(context);
        }
        return instance;
    }

    public String get(String url) {
        // A plain get returns the body of a GET.
        return get(url, null, null, null);
    }

    public String get(String url, String file) {
        return get(url, file, null, null);
    }

    /**
     * start and end are boxed Longs, so the one- and two-argument gets reach the delegate with
     * null for them.
     */
    @Override
    public String get(String host, String file, Long start, Long end) {
        return delegate.get(host, file, start, end);
    }

    /**
     * Runs on the calling thread; startDownload is the one that starts its own thread.
     */
    @Override
    public void download(String url, String filePath, long from, long to, NetCallback<String> callback) {
        delegate.download(url, filePath, from, to, callback);
    }

    @Override
    public void startDownload(String url, String filePath, Long from, Long to, NetCallback<String> callback) {
        delegate.startDownload(url, filePath, from, to, callback);
    }

    /**
     * Sends no files: the three-argument post receives null for the file map.
     */
    public String post(String url, HashMap<String, Object> params) {//转发
        return post(url, params, null);
    }

    public String uploadFile(String url, HashMap<String, Object> params, String keyName, String filePath) {
        HashMap<String, File> files = new HashMap<String, File>();
        // The file goes under the form field keyName and is sent through postForm, not post.
        files.put(keyName, new File(filePath));
        return postForm(url,params,files);
    }

    @Override
    public String post(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        return delegate.post(url, params, files);
    }

    @Override
    public void post(String url, HashMap<String, Object> params, HashMap<String, File> fileParam, NetCallback<String> callback) {
        delegate.post(url, params, fileParam, callback);
    }

    @Override
    public void postAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, NetCallback<String> callback) {
        delegate.postAsync(url,params, files, callback);
    }

    @Override
    public String postForm(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        return delegate.postForm(url, params, files);
    }

    @Override
    public boolean isCancelled(Object tag) {
        return delegate.isCancelled(tag);
    }
}
