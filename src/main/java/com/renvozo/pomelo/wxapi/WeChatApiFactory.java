package com.renvozo.pomelo.wxapi;

import android.content.Context;

import com.elrovio.pomelo.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Builds the WeChat API handle for the app's WeChat id and registers the app with WeChat.
 */
public class WeChatApiFactory {

    public static IWXAPI create(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }
}
