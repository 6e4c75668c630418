package com.elrovio.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elrovio.download.UpdateChecker;
import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.ImageDownloader;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the push data: {"en": {"updated": .., "update": {..}, "push": {..}, "post_count": ".."},
 * "zh": ..}. Blocks, so it runs off the UI thread.
 */
public class PushLoader {

    /**
     * Null when the server gave nothing for the language and no payload push is kept. A server
     * push already shown is left out; a picture push's picture is fetched into the storage folder.
     */
    public PushManager load(Context context, String appName, String langCode) {
        PushManager manager = new PushManager();
        String url = context.getString(R.string.push_url) + "?app=" + Uri.encode(appName) + "&lang=" + langCode;
        String result = NetManager.getInstance().get(url);
        if (NetResponseUtil.isValidResponse(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.isNull(langCode)) {
                    JSONObject data = json.getJSONObject(langCode);
                    manager.hasData = true;
                    manager.updated = data.optBoolean("updated");
                    if (!data.isNull("update")) {
                        manager.updateInfo = new UpdateChecker().parseAndCacheUpdate(context, data.getJSONObject("update"), langCode);
                    }
                    if (!data.isNull("post_count")) {
                        manager.postCount = data.getString("post_count");
                    }
                    if (!data.isNull("push")) {
                        PushInfo pushInfo = new Gson().fromJson(data.getJSONObject("push").toString(), PushInfo.class);
                        if (!PushStatistics.isShown(context, pushInfo.getId())) {
                            if (TextUtils.isEmpty(pushInfo.getMessage().trim()) && !TextUtils.isEmpty(pushInfo.getIconUrl())) {
                                ImageDownloader.download(pushInfo.getIconUrl(), StoragePaths.getStorageDir());
                            }
                            manager.pushInfo = pushInfo;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A server push is shown first; a kept payload waits for a load without one.
        if (manager.pushInfo == null) {
            manager.pendingPush = PendingPushHolder.take(context);
        }
        return manager.hasData || manager.pendingPush != null ? manager : null;
    }
}
