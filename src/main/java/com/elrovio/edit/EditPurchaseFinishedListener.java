/*
 * Handles the end of an in-app purchase for EditActivity.selectedMaterial. On failure it shows a
 * toast chosen by the response code. On success it unlocks only when the purchased SKU matches the
 * selected material, and it logs a Flurry event for material ids 5 and 6.
 */
package com.elrovio.edit;

import com.elrovio.utils.ToastUtil;
import com.flurry.android.FlurryAgent;
import com.renvozo.android.trivialdrivesample.util.IabHelper;
import com.renvozo.android.trivialdrivesample.util.IabResult;
import com.renvozo.android.trivialdrivesample.util.Purchase;

class EditPurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {

    final EditActivity activity;

    EditPurchaseFinishedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (result.isFailure()) {
            // Response -1005 ends silently. Response 7 shows the toast_purchase_already message
            // and still unlocks the material. Every other failure only shows the failed message.
            if (result.getResponse() != -1005) {
                if (result.getResponse() == 7) {
                    ToastUtil.showMessage(activity, activity.getString(R.string.toast_purchase_already));
                    activity.unlockMaterial();
                } else {
                    ToastUtil.showMessage(activity, activity.getString(R.string.toast_purchase_failed));
                }
            }
        } else {
            // If the purchased SKU differs from the selected material's SKU, nothing is shown,
            // logged or unlocked.
            if (purchase.getSku().equals(activity.selectedMaterial.getSku())) {
                // The toast text is the SKU followed by the purchase finished string.
                ToastUtil.showMessage(activity, activity.selectedMaterial.getSku() + activity.getString(R.string.toast_purchase_finished));
                // Ids 5 and 6 log their own end events before the unlock; other ids log nothing.
                switch (activity.selectedMaterial.getId()) {
                    case 5:
                        FlurryAgent.logEvent(activity.getString(R.string.fl_pay_service_face_merge_end));
                        break;
                    case 6:
                        FlurryAgent.logEvent(activity.getString(R.string.fl_pay_service_toonme_end));
                        break;
                    default:
                        break;
                }
                activity.unlockMaterial();
            }
        }
    }
}
