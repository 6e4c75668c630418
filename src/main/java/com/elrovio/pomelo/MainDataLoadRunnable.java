/*
 * Loads push data and posts follow-up work to the UI thread: MainDataLoadFinishRunnable first,
 * then at most one of two dialogs. The manager is stored on the activity, where the dialog
 * runnables and menu clicks read it. A null result from the loader skips every step.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.push.PushLoader;

class MainDataLoadRunnable implements Runnable {
    final MainActivity activity;

    MainDataLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.pushManager = new PushLoader().load(this.activity, AppConfig.getAppName(this.activity), LanguageHelper.getLanguageCode(this.activity));
        if (this.activity.pushManager != null) {
            this.activity.runOnUiThread(new MainDataLoadFinishRunnable(this));
            // The poster flag becomes true only when the manager has data and reports an update. A
            // null manager leaves the stored flag unchanged.
            if (this.activity.pushManager.hasData() && this.activity.pushManager.isUpdated()) {
                AppConfig.setDoPosterNeeded(this.activity, true);
            } else {
                AppConfig.setDoPosterNeeded(this.activity, false);
            }
        }
        // The message dialog wins over the pending-push dialog. The pending push is copied to the
        // activity before the runnable is posted, so it is already set when that runnable runs.
        if (this.activity.pushManager != null && this.activity.pushManager.isDialogNeeded()) {
            this.activity.runOnUiThread(new ShowPushMessageRunnable(this));
        } else if (this.activity.pushManager != null && this.activity.pushManager.getPendingPush() != null) {
            this.activity.pendingPush = this.activity.pushManager.getPendingPush();
            this.activity.runOnUiThread(new ShowPushDialogRunnable(this));
        }
    }
}
