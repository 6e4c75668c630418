package com.elrovio.pomelo;

class MainDataUpdateRunnable implements Runnable {
    final MainDataLoadRunnable loader;

    MainDataUpdateRunnable(MainDataLoadRunnable loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the UI thread, posted by the loader.
        this.loader.activity.showUnlockPopup();
    }
}
