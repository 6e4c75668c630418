/*
 * Stand-in for the in-app billing purchase helper (PurchaseHelper), part of the billing stand-in in
 * this package: it answers as IabHelper does (setup succeeds, a purchase ends unpaid unless a test
 * has set the store to paid).
 */
package com.renvozo.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PurchaseHelper {

    private final IabHelper helper;

    public PurchaseHelper(Context context, String base64PublicKey) {
        helper = new IabHelper(context, base64PublicKey);
    }

    /** Starts the setup; the listener gets its result. */
    public void setListener(IabHelper.OnIabSetupFinishedListener listener) {
        helper.startSetup(listener);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            PurchaseCallback callback) {
        IabHelper.finishPurchase(sku, callback);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.handleActivityResult(requestCode, resultCode, data);
    }
}
