/*
 * UI-thread task that MainDataLoadRunnable posts after storing the pending push. It calls
 * showPushDialog on the loader's activity.
 */
package com.elrovio.pomelo;

class ShowPushDialogRunnable implements Runnable {
    final MainDataLoadRunnable loader;

    ShowPushDialogRunnable(MainDataLoadRunnable loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loader.activity.showPushDialog();
    }
}
