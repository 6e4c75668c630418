/*
 * Runs on a worker thread started by fetchItems and fetches the URL. When the response passes
 * NetResponseUtil's check, it parses the response as a map of lists and takes the "items" list. It
 * then writes the raw response to the name plus ".json" in the subject directory, the file
 * loadData reads as its cache. In every case the result, which may be null, goes to the UI thread
 * as a SubjectApplyTask.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.SubjectEntity;
import com.elrovio.net.NetManager;
import com.elrovio.net.NetResponseUtil;
import com.elrovio.pomelo.netdialog.AppInstallChecker;
import com.elrovio.pomelo.netdialog.StoragePaths;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

class SubjectLoadTask implements Runnable {

    final SubjectActivity activity;
    final String url;

    SubjectLoadTask(SubjectActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        String content = NetManager.getInstance().get(url);

        ArrayList<SubjectEntity> entities = null;

        // An invalid response leaves entities null, which makes the apply task offer a retry.
        if(NetResponseUtil.isValidResponse(content)) {
            try {
                Gson gson = new Gson();

                Map<String, ArrayList<SubjectEntity>> response = gson.fromJson(content,
                        new SubjectMapToken(this).getType());
                // The list is taken before the save, so if the save throws, the parsed rows are
                // still shown.
                entities = response.get("items");

                AppInstallChecker.saveToFile(StoragePaths.getSubjectDir(),
                        activity.discoverName + ".json", content);
            } catch (Exception e) {
                // A parse failure leaves entities null, which leads to the retry dialog.
                e.printStackTrace();
            }
        }

        activity.runOnUiThread(new SubjectApplyTask(this, entities));
    }
}
