/*
 * Stand-in for the in-app billing helper's purchase-result callback (PurchaseCallback), part of
 * the billing stand-in in this package. IabHelper.OnIabPurchaseFinishedListener extends it.
 */
package com.renvozo.android.trivialdrivesample.util;

public interface PurchaseCallback {

    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
