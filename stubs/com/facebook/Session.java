/*
 * Stand-in for the Facebook SDK's login session (com.facebook.Session, 3.x form). Facebook sign-in
 * is not available here: no session ever opens. Every caller that asks for a session gets the same
 * closed one, and a login request is answered with CLOSED_LOGIN_FAILED.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;

public class Session {

    private static final Session closedSession = new Session();

    private Session() {
    }

    /** There is never a cached token, so the session returned is closed. */
    public static Session openActiveSessionFromCache(Context context) {
        return closedSession;
    }

    /** A login never succeeds: the callback is told the login failed and the session is closed. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            StatusCallback callback) {
        if (callback != null) {
            callback.call(closedSession, SessionState.CLOSED_LOGIN_FAILED,
                    new Exception("Facebook sign-in is not available"));
        }
        return closedSession;
    }

    public static Session getActiveSession() {
        return closedSession;
    }

    public final SessionState getState() {
        return SessionState.CLOSED;
    }

    public final boolean isOpened() {
        return false;
    }

    public final boolean isClosed() {
        return true;
    }

    public final void closeAndClearTokenInformation() {
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
