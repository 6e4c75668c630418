/*
 * Retry action for the poor-network dialog: whatever button index arrives, it shows a new spinner
 * and starts another load of the URL the failed task used.
 */
package com.elrovio.discover;

import android.content.DialogInterface;

class DiscoverDialogListener implements DialogInterface.OnClickListener {

    final DiscoverApplyTask applyTask;

    DiscoverDialogListener(DiscoverApplyTask applyTask) {
        this.applyTask = applyTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        applyTask.task.activity.showProgress();
        applyTask.task.activity.loadFromServer(applyTask.task.url);
    }

}
