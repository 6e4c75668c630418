/*
 * Stand-in for the Facebook SDK's request error (com.facebook.FacebookRequestError, 3.x form).
 */
package com.facebook;

public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
