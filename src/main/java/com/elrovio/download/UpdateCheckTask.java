/*
 * Wraps one update request as a Runnable so that ThreadUtil can execute it. Its run method passes
 * the captured arguments unchanged to the owner's requestUpdate, so the network call, the parsing
 * and the callback all happen on whatever thread runs the task.
 */
package com.elrovio.download;

import android.content.Context;

class UpdateCheckTask implements Runnable {
    final UpdateChecker owner;
    final Context context;
    final String url;
    /**
     * Passed to requestUpdate as prefsSuffix, which selects both the JSON section and the stored
     * preference keys.
     */
    final String key;
    final UpdateCallback callback;

    UpdateCheckTask(UpdateChecker owner, Context context, String url, String key, UpdateCallback callback) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.requestUpdate(context, url, key, callback);
    }
}
