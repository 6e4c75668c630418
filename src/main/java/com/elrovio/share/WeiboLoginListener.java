package com.elrovio.share;

import android.os.Bundle;

import com.elrovio.utils.ToastUtil;
import com.elrovio.weibo.WeiboAuthHelper;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of the Weibo sign-in. The token and name it brings are kept, the name shown; a failure
 * is reported.
 */
class WeiboLoginListener implements WeiboAuthListener {
    final WeiboActivity activity;

    WeiboLoginListener(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        WeiboAuthHelper.keepWeiboAuth(activity, values);
        String name = values.getString("userName");
        ShareConfig.setWeiboUserName(activity, name);
        activity.updateUserNameOnUi(name);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        ToastUtil.show(activity, R.string.authorization_failure);
    }

    @Override
    public void onCancel() {
    }
}
