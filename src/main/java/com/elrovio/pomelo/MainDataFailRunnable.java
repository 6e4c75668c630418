package com.elrovio.pomelo;

class MainDataFailRunnable implements Runnable {
    final MainDataLoadRunnable loader;

    MainDataFailRunnable(MainDataLoadRunnable loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the UI thread after pendingPush has been set.
        this.loader.activity.showPushDialog();
    }
}
