/*
 * Fetches an update description, picks the JSON section named by a suffix, parses it into
 * UpdateInfo, and accepts it only when it is newer than the installed app and the installed app
 * meets its minimum version. An accepted version is stored through UpdatePrefs under that same
 * suffix. hasNewVersion and shouldCheckUpdate read these stored values back to decide whether
 * another check is due. checkUpdateAsync hands requestUpdate to ThreadUtil through
 * UpdateCheckTask. parseAndCacheUpdate applies the same acceptance rule to a JSON object the
 * caller already holds.
 */
package com.elrovio.download;

import android.content.Context;
import android.text.TextUtils;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.utils.ThreadUtil;
import com.elrovio.utils.VersionUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    /**
     * 2880 minutes is 48 hours between checks once a newer version is already known.
     */
    private static final int CHECK_INTERVAL_MINUTES = 2880;
    /**
     * A forced check waits for more than one minute since the stored time.
     */
    private static final int FORCED_INTERVAL_MINUTES = 1;

    /**
     * True only when a server version has been stored for this suffix and the installed version
     * compares lower. For example, installed "1.2" with stored "1.3" gives true, and nothing
     * stored gives false.
     */
    public static boolean hasNewVersion(Context context, String prefsSuffix) {
        String locVersion;
        String serverVersion;

        locVersion = VersionUtil.getAppVersion(context);
        serverVersion = UpdatePrefs.getServerVersion(context, prefsSuffix);

        return (!TextUtils.isEmpty(serverVersion)
                    && VersionUtil.compareVersions(locVersion, serverVersion) < 0);
    }

    /**
     * Returns true unless a newer version is already known, in which case the check is throttled
     * by the time stored under the suffix.
     */
    public static boolean shouldCheckUpdate(Context context, String prefsSuffix, boolean forceCheck) {
        long lastCheckTime;
        int minutes;
        int intervalMinutes;
        boolean shouldCheck;
        shouldCheck = true;

        // a newer server version is already known: check again only once the interval has passed
        if (hasNewVersion(context, prefsSuffix)) {
            lastCheckTime = UpdatePrefs.getUpdateTime(context, prefsSuffix);
            // Elapsed whole minutes since the stored time. When no time was ever saved,
            // getUpdateTime returns 0, so this is the whole epoch in minutes, and the check is
            // due.
            minutes =
                    (int) ((System.currentTimeMillis() - lastCheckTime) / 1000 / 60);
            intervalMinutes =
                    forceCheck ? (FORCED_INTERVAL_MINUTES) : (CHECK_INTERVAL_MINUTES);
            // The comparison is strict. Unforced, 3000 minutes gives 3000 > 2880, so a check is
            // due. Forced, 2 minutes is due but exactly 1 minute is not.
            shouldCheck = (minutes > intervalMinutes);
        }

        return shouldCheck;
    }

    /**
     * The GET runs inline, so this should be called off the main thread, as checkUpdateAsync does.
     * A valid response leads to onUpdateInfo with the accepted info or null. An invalid response,
     * a JSON error or any other exception leads to onUpdateError.
     */
    final void requestUpdate(Context context, String url, String prefsSuffix, UpdateCallback callback) {
        String versionName;
        String server;

        try {
            server = NetManager.getInstance().get(url);

            // When the response is not valid, the raw response text itself is passed as the error.
            if (NetResponseUtil.isValidResponse(server)) {
                try {
                    UpdateInfo info;

                    JSONObject bigJson;
                    bigJson = new JSONObject(server);

                    // The top-level object is keyed by suffix, so one response can serve several
                    // update channels.
                    if (!bigJson.isNull(prefsSuffix)) {
                        JSONObject smallJson;
                        smallJson = bigJson.getJSONObject(prefsSuffix);

                        if (!smallJson.isNull("update")) {
                            JSONObject updateJson;
                            updateJson = smallJson.getJSONObject("update");

                            info = parseUpdateInfo(updateJson);
                            versionName = VersionUtil.getAppVersion(context);
                            // Accepts only when installed < version and installed >= minversion.
                            // For example, installed 2.0 with version 2.1 and minversion 1.5 is
                            // accepted and saved. Installed 1.4 is rejected and reported as null.
                            if (info != null
                                    && VersionUtil.compareVersions(versionName, info.getVersion()) < 0
                                    && VersionUtil.compareVersions(versionName,
                                        info.getMinVersion()) >= 0)
                            {
                                if (info != null)
                                    UpdatePrefs.saveServerVersion(context,
                                            info.getVersion(),
                                            prefsSuffix);
                            } else {
                                info = null;
                            }

                            if (callback != null)
                                callback.onUpdateInfo(info);
                        }
                    } else {
                        if (callback != null)
                            callback.onUpdateInfo(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onUpdateError(e.getMessage());
                    }
                }
            } else {
                if (callback != null) {
                    callback.onUpdateError(server);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onUpdateError(e.getMessage());
            }
        }
    }

    /**
     * Returns null when "version" is missing, null or empty. Every other field is optional and
     * stays null when absent. The content array is set only when it has at least one entry, so an
     * empty array also leaves getContent null.
     */
    private UpdateInfo parseUpdateInfo(JSONObject jsonObject) throws JSONException {
        UpdateInfo info;
        info = new UpdateInfo();
        if (!jsonObject.isNull("version")) {
            info.setVersion(jsonObject.getString("version"));
        }

        if (TextUtils.isEmpty(info.getVersion())) {
            info = null;
        } else {
            if (!jsonObject.isNull("minversion")) {
                info.setMinVersion(jsonObject.getString("minversion"));
            }

            if (!jsonObject.isNull("title")) {
                info.setTitle(jsonObject.getString("title"));
            }

            if (!jsonObject.isNull("subtitle")) {
                info.setSubtitle(jsonObject.getString("subtitle"));
            }

            if (!jsonObject.isNull("content")) {
                JSONArray contentArray;
                contentArray = jsonObject.getJSONArray("content");
                if (contentArray.length() > 0) {
                    String[] content;
                    content = new String[contentArray.length()];
                    for (int i = 0; i < contentArray.length(); i++) {
                        content[i] = contentArray.getString(i);
                    }
                    info.setContent(content);
                }
            }

            if (!jsonObject.isNull("url")) {
                info.setUrl(jsonObject.getString("url"));
            }
        }
        return info;
    }

    /**
     * Returns at once. The callback is invoked later from inside the task, on the thread that runs
     * it.
     */
    public void checkUpdateAsync(Context context, String url, String prefsSuffix, UpdateCallback callback) {
        ThreadUtil.execute(new UpdateCheckTask(this, context, url, prefsSuffix, callback));
    }

    /**
     * Same acceptance rule and same version saving as requestUpdate, but with no network or
     * callback. It returns null when the info is rejected or unparsable, and a JSONException is
     * printed rather than thrown.
     */
    public UpdateInfo parseAndCacheUpdate(Context context, JSONObject jsonObject, String prefsSuffix) {

        UpdateInfo info = null;
        try {
            info = parseUpdateInfo(jsonObject);
            String versionName = VersionUtil.getAppVersion(context);
            if (info != null
                    && VersionUtil.compareVersions(versionName, info.getVersion()) < 0
                    && VersionUtil.compareVersions(versionName,
                    info.getMinVersion()) >= 0) {
                if (info != null)
                    UpdatePrefs.saveServerVersion(context,
                            info.getVersion(),
                            prefsSuffix);
            } else {
                info = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }
}
