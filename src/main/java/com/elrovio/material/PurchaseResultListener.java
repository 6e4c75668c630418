/*
 * Handles the end of an in-app purchase flow for the activity's current material. Failures are
 * sorted by response code. A success unlocks the material only when the purchased SKU matches the
 * material's SKU. Before the unlock it shows a toast and, for ids 5 and 6, logs an analytics
 * event.
 */
package com.elrovio.material;

import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;

//购买流程结束后的回调
class PurchaseResultListener implements com.renvozo.android.trivialdrivesample.util.IabHelper.OnIabPurchaseFinishedListener {
    final MaterialDownloadActivity activity;
    PurchaseResultListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(com.renvozo.android.trivialdrivesample.util.IabResult result, com.renvozo.android.trivialdrivesample.util.Purchase purchase) {
        // When result.isFailure() is true the purchase is not handled below. Code 7 still unlocks the
        // material, -1005 shows no message, and any other code shows the pay-failed toast.
        if (result.isFailure()) {
            if (result.getResponse() == -1005) {

            } else if (result.getResponse() == 7) {
                ToastUtil.show(activity, activity.getString(R.string.unPop_msg2));
                activity.unlockMaterial();
            } else {
                ToastUtil.show(activity, activity.getString(R.string.unlock_payFailed));
            }
            return;
        }
        // A successful purchase of a different SKU ends here, with no toast and no unlock.
        if (purchase.getSku().equals(activity.material.getSku())) {
            ToastUtil.show(activity, activity.material.getSku() + activity.getString(R.string.unlock_paySuccess));
            // Ids other than 5 and 6 log nothing but are still unlocked below.
            switch (activity.material.getId()) {
                case 5:
                    FlurryAgent.logEvent(activity.getString(R.string.unlock_mark_paid));
                    break;
                case 6:
                    FlurryAgent.logEvent(activity.getString(R.string.unlock_camera_paid));
                    break;
            }
            activity.unlockMaterial();
        }
    }
}
