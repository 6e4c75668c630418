/*
 * Runs once the billing helper finishes setup. On success it launches the purchase flow for the
 * selected material's SKU, with 272 as the request code and activity.purchaseCallback as the
 * listener for the result. On failure it only shows a toast.
 */
package com.elrovio.edit;

import com.elrovio.utils.ToastUtil;
import com.renvozo.android.trivialdrivesample.util.IabHelper;
import com.renvozo.android.trivialdrivesample.util.IabResult;

class EditPurchaseListener implements IabHelper.OnIabSetupFinishedListener {

    final EditActivity activity;

    EditPurchaseListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            activity.purchaseHelper.launchPurchaseFlow(activity,
                    activity.selectedMaterial.getSku(),
                    272,
                    activity.purchaseCallback);
        } else {
            ToastUtil.showToast(activity, R.string.toast_equip_analysis_app_store);
        }
    }
}
