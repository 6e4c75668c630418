/*
 * Receives the result of an update check: the accepted UpdateInfo, null when nothing newer
 * applies, or an error message.
 */
package com.elrovio.download;

public interface UpdateCallback {
    void onUpdateInfo(UpdateInfo info);
    void onUpdateError(String error);
}
