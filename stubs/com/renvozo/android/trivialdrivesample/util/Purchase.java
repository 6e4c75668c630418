/*
 * Stand-in for the in-app billing helper's purchase record (Purchase), part of the billing
 * stand-in in this package. The stand-in only makes one when a test has set the store to paid.
 */
package com.renvozo.android.trivialdrivesample.util;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
