/*
 * Handles the confirm button of the share unlock dialog. It shares to the WeChat timeline when
 * WeChat is available; otherwise it shows a formatted tip and logs an event.
 */
package com.elrovio.material;

import android.content.DialogInterface;

import com.elrovio.effect.FlurryEventLogger;
import com.elrovio.utils.ToastUtil;

class ShareDialogListener implements DialogInterface.OnClickListener {

    final MaterialDownloadActivity activity;

    ShareDialogListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This check must run before shareToWeChat, because it creates the API object that sharing
        // uses.
        if (this.activity.isWeChatReady()) {
            this.activity.shareToWeChat();
        } else {
            ToastUtil.showText(this.activity, String.format(this.activity.getString(R.string.material_share_tip), this.activity.getString(R.string.share_app_name_short)));
            FlurryEventLogger.logModeEvent(this.activity, this.activity.getString(R.string.material_shareBymessenger));
        }

    }
}
