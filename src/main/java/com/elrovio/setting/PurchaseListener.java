/*
 * Reacts to billing setup. On success it creates the activity's loading dialog if needed, shows
 * it, and starts an asynchronous inventory query answered by billingListener. On failure it shows
 * a network-unavailable toast.
 */
package com.elrovio.setting;

import android.app.Dialog;
import android.util.Log;

import com.elrovio.utils.ToastUtil;
import com.renvozo.android.trivialdrivesample.util.IabHelper;
import com.renvozo.android.trivialdrivesample.util.IabResult;

class PurchaseListener implements IabHelper.OnIabSetupFinishedListener {
    
    final SettingActivity activity;

    PurchaseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // Returns silently when the activity no longer holds a billing helper, so neither dialog
        // nor toast appears.
        if (activity.billingHelper == null) {
            return;
        }

        if (result.isSuccess()) {
            Log.d("qx billing", "result.isSuccess()");
            // Built once and reused on later setups; it cannot be cancelled by back or outside
            // touch, and InventoryListener hides it when the query ends.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new Dialog(activity, R.style.WhiteBackgroundDialog);
                activity.loadingDialog.setCancelable(false);
                activity.loadingDialog.setContentView(R.layout.page_progress);
                activity.loadingDialog.setCanceledOnTouchOutside(false);
            }
            activity.showLoading();
            activity.billingHelper.queryInventoryAsync(activity.billingListener);
        } else {
            Log.d("qx billing", "!result.isSuccess()");
            ToastUtil.show(activity, R.string.network_unavailable);
        }
    }
}
