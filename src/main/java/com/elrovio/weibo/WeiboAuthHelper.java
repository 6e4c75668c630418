package com.elrovio.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Gives the Weibo access token of the signed-in account. The Weibo sign-in in this build never
 * issues one, so the token returned is never valid.
 */
public class WeiboAuthHelper {

    public static Oauth2AccessToken getWeiboAuth(Context context) {
        return new Oauth2AccessToken();
    }
}
