/*
 * Stand-in for the Facebook SDK's session state (com.facebook.SessionState, 3.x form). The
 * stand-in session is never opened, so it only ever reports the closed states.
 */
package com.facebook;

public enum SessionState {
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return true;
    }
}
