/*
 * Turns a payment-result broadcast into an action on the owning MaterialDownloadActivity, chosen
 * by the integer extra errCode.
 */
package com.elrovio.material;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrovio.utils.ToastUtil;

class PayResultReceiver extends BroadcastReceiver {

    final MaterialDownloadActivity activity;

    PayResultReceiver(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and so falls through to the failure toast.
        int errCode = intent.getIntExtra("errCode", -1);
        switch (errCode) {
            case 0:
                activity.unlockAfterReturn();
                break;
            // -2 is ignored, with no toast and no unlock.
            case -2:
                break;
            default:
                ToastUtil.show(activity, R.string.wx_fail_alert);
                break;
        }
    }
}
