/*
 * Receives WeChat SDK callbacks. Each launch or new intent goes to the API's handleIntent, and the
 * activity finishes if that declines it. A response is rebroadcast as ACTION_MESSAGE_FILTER with
 * its errCode, a request is ignored, and in both cases the activity closes.
 */
package com.elrovio.pomelo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.pomelo.wxapi.WeChatApiFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns here after a share. The result goes out as the MessageFilter broadcast with its
 * errCode, which the share screens and the material screen listen for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Receivers must register for this exact action string to get share results.
     */
    public static final String ACTION_MESSAGE_FILTER = "com.elrovio.pomelo.wxapi.MessageFilter";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WeChatApiFactory.create(this);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a reused instance before the new intent is handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(ACTION_MESSAGE_FILTER);
        intent.putExtra("errCode", resp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
