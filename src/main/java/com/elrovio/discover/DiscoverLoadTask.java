/*
 * Runs on a worker thread started by loadFromServer and fetches the URL. When the response passes
 * NetResponseUtil's check, it parses the response as a map of lists and takes the "discover" list.
 * It then writes the raw response to discover.json in the discover directory, the file the
 * activity reads as its cache. In every case the result, which may be null, goes to the UI thread
 * as a DiscoverApplyTask.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.DiscoverEntity;
import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

class DiscoverLoadTask implements Runnable {

    final DiscoverActivity activity;
    final String url;

    DiscoverLoadTask(DiscoverActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        String content = NetManager.getInstance().get(url);

        ArrayList<DiscoverEntity> entities = null;

        // An invalid response leaves entities null, which makes the apply task offer a retry.
        if(NetResponseUtil.isValidResponse(content)) {
            try {
                Gson gson = new Gson();

                Map<String, ArrayList<DiscoverEntity>> response = gson.fromJson(content,
                        new DiscoverMapToken(this).getType());
                // The list is taken before the save, so if the save throws, the parsed rows are
                // still shown.
                entities = response.get("discover");

                AppInstallChecker.saveToFile(StoragePaths.getDiscoverDir(),
                        "discover.json", content);
            } catch (Exception e) {
                // A parse failure leaves entities null, which leads to the retry dialog.
                e.printStackTrace();
            }
        }

        activity.runOnUiThread(new DiscoverApplyTask(this, entities));
    }
}
