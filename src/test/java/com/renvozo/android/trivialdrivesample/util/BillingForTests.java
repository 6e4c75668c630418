package com.renvozo.android.trivialdrivesample.util;

/**
 * For tests only: makes the billing stand-in answer as paid (a purchase flow succeeds for the SKU
 * asked for, and the inventory holds a purchase of every SKU). A test that sets it resets it
 * afterwards, since the setting lasts for the whole test run.
 */
public final class BillingForTests {

    private BillingForTests() {
    }

    public static void setPaid(boolean paid) {
        IabHelper.paid = paid;
    }
}
