package com.elrovio.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Posts statuses for the account of an access token. The Weibo SDK in this build has no upload
 * service, so a post is reported as not sent.
 */
public class WeiboStatusApi {
    private final Oauth2AccessToken accessToken;

    public WeiboStatusApi(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Returns true only when the status and its picture were posted.
     */
    public boolean upload(String status, String imagePath) {
        return false;
    }
}
