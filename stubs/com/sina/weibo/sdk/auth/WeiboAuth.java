/*
 * Stand-in for the Sina Weibo SDK's app credentials for sign-in (com.sina.weibo.sdk.auth.WeiboAuth),
 * which no registry serves. It only holds what the app passes.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
