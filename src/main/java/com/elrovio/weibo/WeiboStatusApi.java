package com.elrovio.weibo;

import com.elrovio.net.NetManager;
import com.elrovio.pomelo.PomeloApplication;
import com.elrovio.pomelo.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.File;
import java.util.HashMap;

/**
 * Posts statuses for the account of an access token, to the Weibo upload URL of the string
 * resources.
 */
public class WeiboStatusApi {
    private final Oauth2AccessToken accessToken;

    public WeiboStatusApi(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Posts the status and its picture as a multipart form; with no picture path, the status
     * alone. Returns true only when the post was answered.
     */
    public boolean upload(String status, String imagePath) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", accessToken.getToken());
        params.put("status", status);
        HashMap<String, File> files = new HashMap<String, File>();
        if (imagePath != null) {
            files.put("pic", new File(imagePath));
        }
        String url = PomeloApplication.getInstance().getString(R.string.weibo_upload_url);
        return NetManager.getInstance().postForm(url, params, files) != null;
    }
}
