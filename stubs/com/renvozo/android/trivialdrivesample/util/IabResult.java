/*
 * Stand-in for the in-app billing helper's result (IabResult), part of the billing stand-in in this
 * package. Response 0 is success; -1005 is a purchase the user cancelled.
 */
package com.renvozo.android.trivialdrivesample.util;

public class IabResult {

    private final int response;

    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
