/*
 * Stand-in for the in-app billing helper (IabHelper), which no registry serves. There is no store
 * here: setup succeeds, the inventory holds no purchase and every purchase flow ends unpaid, as if
 * the user had cancelled it. Only a test can make the store answer as paid (see paid).
 */
package com.renvozo.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;

    static final int IABHELPER_USER_CANCELLED = -1005;

    /**
     * Whether the store answers as paid. No main code writes it: only a test sets it, through a
     * class of this package among the tests.
     */
    static boolean paid = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory());
    }

    /** No purchase screen is started, so the result is given to the listener at once. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        finishPurchase(sku, listener);
    }

    static void finishPurchase(String sku, PurchaseCallback callback) {
        if (paid) {
            callback.onIabPurchaseFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
        } else {
            callback.onIabPurchaseFinished(
                    new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    /** No purchase screen is ever started, so no result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener extends PurchaseCallback {
    }
}
