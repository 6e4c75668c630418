package com.elrovio.push;

import com.elrovio.download.UpdateInfo;

/**
 * What the home screen got from the server's push data for its language, with the push kept from
 * a payload.
 */
public class PushManager {
    boolean hasData;
    boolean updated;
    PushInfo pushInfo;
    PendingPushHolder pendingPush;
    UpdateInfo updateInfo;
    String postCount;

    /**
     * The server had data for the language.
     */
    public boolean hasData() {
        return hasData;
    }

    /**
     * The server's content changed since the app was released.
     */
    public boolean isUpdated() {
        return updated;
    }

    /**
     * A push message from the server waits to be shown.
     */
    public boolean isDialogNeeded() {
        return hasPendingPush();
    }

    public boolean hasPendingPush() {
        return pushInfo != null;
    }

    public PushInfo getPendingPushInfo() {
        return pushInfo;
    }

    /**
     * The push kept from a payload, or null.
     */
    public PendingPushHolder getPendingPush() {
        return pendingPush;
    }

    /**
     * A newer version that this one may update to, or null.
     */
    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public boolean hasPostCount() {
        return postCount != null;
    }

    /**
     * The number of posts on the app's account, as a decimal string.
     */
    public String getPostCount() {
        return postCount;
    }
}
