package com.elrovio.pomelo;

import com.elrovio.download.UpdateChecker;
import com.elrovio.pomelo.netdialog.LanguageHelper;

class MainDataLoadFinishRunnable implements Runnable {
    final MainDataLoadRunnable loader;

    MainDataLoadFinishRunnable(MainDataLoadRunnable loader) {
        this.loader = loader;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loader.activity.updateNotifyVisibility();
        // The silent update check runs only when one is due for this language and debug
        // setting.
        if (UpdateChecker.shouldCheckUpdate(this.loader.activity, LanguageHelper.getLanguageCode(this.loader.activity), AppConfig.isDebugMode(this.loader.activity))) {
            this.loader.activity.checkUpdate(true);
        }
    }
}
