/*
 * Stand-in for the Facebook SDK's request method (com.facebook.HttpMethod, 3.x form).
 */
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
