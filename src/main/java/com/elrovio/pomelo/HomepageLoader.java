/*
 * Fetches the home-page JSON, downloads each image listed under homepage_rolling into the storage
 * directory, and saves the raw response there as homepage.json for WelcomeActivity to read.
 * startFetch hands this work to HomepageLoadTask so it runs off the calling thread. Setting
 * stopRequested halts further image downloads, but the JSON is still saved.
 */
package com.elrovio.pomelo;

import android.annotation.SuppressLint;
import android.content.Context;

import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.ImageDownloader;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.elrovio.utils.ThreadUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class HomepageLoader {
    public static final String HOMEPAGE_FILE = "homepage.json";
    /**
     * Checked before each download. Setting it true stops the loop after the image in progress.
     */
    public boolean stopRequested = false;

    public HomepageLoader() {
    }

    public void startFetch(Context context) {
        ThreadUtil.execute(new HomepageLoadTask(this, context));
    }

    final void fetchAndCache(Context context) {
        String requestPath = HomePageConfig.getHomepageUrl(context);
        String result = NetManager.getInstance().get(requestPath);

        ArrayList<HomepageRollingEntity> rollingList = null;

        // Only a response that NetResponseUtil accepts is parsed. Otherwise nothing is written,
        // and any earlier homepage.json stays in place.
        if (NetResponseUtil.isValidResponse(result)) {
            try {
                Map<String, ArrayList<HomepageRollingEntity>> entityMap =
                        (new Gson()).fromJson(result, (new HomepageRollingToken(this)).getType());
                rollingList = entityMap.get("homepage_rolling");
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns before saving, so a response that fails to parse never
                // replaces the cached file.
                return;
            }
            String storeDir = StoragePaths.getStorageDir();
            if (rollingList != null && rollingList.size() != 0) {
                for (int i = 0; i < rollingList.size() && !stopRequested; i++) {
                    HomepageRollingEntity entity = rollingList.get(i);
                    ImageDownloader.download(entity.getPic(), storeDir);
                }
            }
            // Saved even when the list is empty or downloads were stopped partway.
            AppInstallChecker.saveToFile(storeDir, HOMEPAGE_FILE, result);
        }
    }

}
