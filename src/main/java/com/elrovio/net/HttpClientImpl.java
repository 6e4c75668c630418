/*
 * Sends HTTP requests and downloads over HttpURLConnection for the NetClient interface. Requests
 * go through execute, which picks GET, a urlencoded POST or a multipart POST from its arguments
 * and reports the status and body through NetCallback.onResponse. Downloads go through download,
 * which writes the response bytes into a file at an offset and reports onSuccess or onFailure. The
 * blocking methods run on the caller's thread and read their result from a BodyCallback, while
 * startDownload and postAsync start a new thread for each call. Instances hold no fields of their
 * own, only the static constants.
 */
package com.elrovio.net;

import android.content.Context;
import android.util.Log;

import com.elrovio.net.api.NetCallback;
import com.elrovio.net.api.NetClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * NetClient 的实现，基于 HttpURLConnection。multipart 表单用 ProgressMultipartEntity 写出。
 */
public class HttpClientImpl implements NetClient {
    static final String TAG = "httpclient";
    /**
     * Used for both the connect and the read timeout of every connection, in milliseconds, so 20
     * seconds each.
     */
    static final int TIMEOUT = 20 * 1000;

    private HttpClientImpl() {
    }

    /**
     * context 可以为空，这里不用它。
     */
    public static NetClient create(Context context) {
        // Each call returns a new instance.
        return new HttpClientImpl();
    }

    @Override
    public String get(String url, String file, Long start, Long end) {
        BodyCallback callback = new BodyCallback();
        if (file == null) {
            execute(url, null, null, false, callback);
        } else {
            download(url, file, start, end, callback);
        }
        // Only what reached BodyCallback.onSuccess is returned, otherwise null. With a file this
        // is filePath after a good download, since download passes the path to onSuccess.
        return callback.body;
    }

    @Override
    public void download(String url, String filePath, long from, long to, NetCallback<String> callback) {
        // Boxing both values means a Range header is always sent from here, even when from is 0.
        download(url, filePath, Long.valueOf(from), Long.valueOf(to), callback);
    }

    /**
     * 下载 start 到 end（含）这段字节，写到 filePath 的 start 处；start 为空时下载整个文件。
     * 成功回调 onSuccess(filePath)，失败回调 onFailure(状态码或 -1, 信息, filePath)。
     */
    void download(String url, String filePath, Long start, Long end, NetCallback callback) {
        try {
            HttpURLConnection conn = open(url);
            if (start != null) {
                // For example, start 100 and end 199 ask for "bytes=100-199", which is 100 bytes.
                // With end null the header is "bytes=100-", which asks for everything from byte
                // 100 on.
                conn.setRequestProperty("Range", "bytes=" + start + "-" + (end == null ? "" : end));
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
                // Mode "rw" creates the file if it is absent and keeps the bytes already there, so
                // a range can be written into a partly downloaded file.
                RandomAccessFile file = new RandomAccessFile(filePath, "rw");
                try {
                    // 服务器不支持 Range 时回答整个文件，从头写
                    file.seek(status == HttpURLConnection.HTTP_PARTIAL ? start : 0);
                    InputStream in = conn.getInputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        file.write(buf, 0, n);
                    }
                    in.close();
                } finally {
                    file.close();
                }
                callback.onSuccess(filePath);
            } else {
                // Any status other than 200 or 206 is reported as a failure, with the server's
                // reason phrase as the message.
                callback.onFailure(status, conn.getResponseMessage(), filePath);
            }
            conn.disconnect();
        } catch (IOException e) {
            Log.w(TAG, "download " + url, e);
            // Connection, read and file errors all end here with code -1.
            callback.onFailure(-1, e.toString(), filePath);
        }
    }

    /**
     * 下载失败时再试，最多 retryCount 次；isRetry 表示这是重试。
     */
    void downloadWithRetry(final String url, final String path, final Long start, final Long end, final int retryCount,
                           final NetCallback callback, boolean isRetry) {
        if (isRetry) {
            Log.w(TAG, "retry " + url + ", " + retryCount + " left");
        }
        download(url, path, start, end, new NetCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String filePath) {
                // Retries start at once on the same thread, by recursion from the failure
                // callback. So retryCount 2 gives at most 3 attempts, and only the last attempt's
                // failure reaches callback.
                if (retryCount > 0) {
                    downloadWithRetry(url, path, start, end, retryCount - 1, callback, true);
                } else {
                    callback.onFailure(errCode, errMsg, filePath);
                }
            }
        });
    }

    @Override
    public void startDownload(String url, String filePath, Long from, Long to, NetCallback<String> callback) {
        // Returns at once; the work runs on a new thread started for each call.
        new Thread(new RetryRunnable(this, url, filePath, from, to, callback)).start();
    }

    @Override
    public String post(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        BodyCallback callback = new BodyCallback();
        doPost(url, params, files, callback);
        return callback.body;
    }

    @Override
    public void post(String url, HashMap<String, Object> params, HashMap<String, File> fileParam, NetCallback<String> callback) {
        doPost(url, params, fileParam, callback);
    }

    @Override
    public void postAsync(String url, HashMap<String, Object> params, HashMap<String, File> files, NetCallback<String> callback) {
        new Thread(new ClientCallRunnable(this, url, params, files, callback)).start();
    }

    @Override
    public String postForm(String url, HashMap<String, Object> params, HashMap<String, File> files) {
        BodyCallback callback = new BodyCallback();
        execute(url, params, files, true, callback);
        return callback.body;
    }

    /**
     * 没有可取消的请求。
     */
    @Override
    public boolean isCancelled(Object tag) {
        return false;
    }

    void doPost(String url, HashMap params, HashMap fileParam, NetCallback callback) {
        execute(url, params, fileParam, false, callback);
    }

    /**
     * params 和 files 都为空时发 GET，否则 POST 表单：有文件或 multipart 为 true 时发 multipart，不然 urlencoded。
     * 回调 onResponse(状态码, 响应内容)；连接失败时为 onResponse(-1, null)。
     */
    private void execute(String url, HashMap<String, Object> params, HashMap<String, File> files, boolean multipart,
                         NetCallback<String> callback) {
        try {
            HttpURLConnection conn = open(url);
            // Only null is tested, so empty maps still lead to a body being written. Setting
            // doOutput makes HttpURLConnection send a POST instead of a GET.
            if (params != null || files != null) {
                conn.setDoOutput(true);
                // For example, params {a=1} with files null go urlencoded. Adding one file, or
                // calling through postForm, makes the request multipart.
                if (multipart || (files != null && !files.isEmpty())) {
                    writeMultipart(conn, params, files);
                } else {
                    writeForm(conn, params);
                }
            }
            int status = conn.getResponseCode();
            // A status of 400 or more reads the error stream, which can be null and then leaves
            // body null. The body is always decoded as UTF-8, whatever charset the server names.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = null;
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            }
            conn.disconnect();
            callback.onResponse(status, body);
        } catch (IOException e) {
            Log.w(TAG, "request " + url, e);
            callback.onResponse(-1, null);
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private void writeForm(HttpURLConnection conn, HashMap<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Each key and value is URL-encoded as UTF-8, with spaces as '+'. A null value is
                // sent as the text "null", and the pairs follow HashMap order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        // Request headers have to be set before getOutputStream, because the connection is opened
        // there.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(sb.toString().getBytes("UTF-8"));
        out.close();
    }

    private void writeMultipart(HttpURLConnection conn, HashMap<String, Object> params, HashMap<String, File> files)
            throws IOException {
        ProgressMultipartEntity entity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null,
                Charset.forName("UTF-8"), new NoopProgressListener(this));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                entity.addPart(entry.getKey(), new StringBody(String.valueOf(entry.getValue()), Charset.forName("UTF-8")));
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
            }
        }
        // The entity's content type carries the multipart boundary, so it has to come from the
        // same entity that writes the body.
        conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
        OutputStream out = conn.getOutputStream();
        entity.writeTo(out);
        out.close();
    }

    /**
     * 同步请求用：记下成功时的响应内容，失败时为 null。
     */
    static class BodyCallback extends NetCallback<String> {
        /**
         * Stays null unless onSuccess runs; onResponse is inherited unchanged.
         */
        String body;

        @Override
        public void onSuccess(String response) {
            body = response;
        }
    }
}
