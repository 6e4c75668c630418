/*
 * Stand-in for the Facebook SDK's request response (com.facebook.Response, 3.x form). The
 * stand-in requests never reach Facebook, so every response carries an error.
 */
package com.facebook;

public class Response {

    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }
}
