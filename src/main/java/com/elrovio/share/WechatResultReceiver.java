/*
 * Receives the WeChat SDK result from the errCode extra and toasts on the share activity: a
 * success toast for ERR_OK, nothing when the user cancels, an error toast for any other code.
 */
package com.elrovio.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrovio.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

class WechatResultReceiver extends BroadcastReceiver {
    final ShareBaseActivity activity;
    WechatResultReceiver(ShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // A broadcast with no errCode yields -1, which reaches the default branch and shows the
        // error toast.
        switch (intent.getIntExtra("errCode", -1)) {
            case BaseResp.ErrCode.ERR_OK:{
                ToastUtil.showToast(activity, R.string.v4_0_0_share_wechat_moments_success);
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL:{
                break;
            }
            default:{
                ToastUtil.showToast(activity, R.string.share_wechat_moments_error);
                break;
            }
        }
    }
}
