/*
 * UI-thread task that MainDataLoadRunnable posts when the manager asks for a dialog. It calls
 * showPushMessage on the loader's activity.
 */
package com.elrovio.pomelo;

class ShowPushMessageRunnable implements Runnable {
    final MainDataLoadRunnable loader;

    ShowPushMessageRunnable(MainDataLoadRunnable loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loader.activity.showPushMessage();
    }
}
