/*
 * Runnable that lets HomepageLoader.startFetch run fetchAndCache with the given context through
 * ThreadUtil.execute instead of on the caller's thread.
 */
package com.elrovio.pomelo;

import android.content.Context;

class HomepageLoadTask implements Runnable {
    final HomepageLoader loader;
    final Context context;

    HomepageLoadTask(HomepageLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        loader.fetchAndCache(context);
    }
}
