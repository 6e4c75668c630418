/*
 * Stand-in for the in-app billing helper's owned-items list (Inventory), part of the billing
 * stand-in in this package. It holds no purchase unless a test has set the store to paid.
 */
package com.renvozo.android.trivialdrivesample.util;

public class Inventory {

    Inventory() {
    }

    /** The purchase of the given SKU, or null when it was not bought. */
    public Purchase getPurchase(String sku) {
        if (IabHelper.paid) {
            return new Purchase(sku);
        }
        return null;
    }
}
