/*
 * Retry action for the poor-network dialog: whatever button index arrives, it shows a new spinner
 * and starts another fetch of the URL the failed task used.
 */
package com.elrovio.discover;

import android.content.DialogInterface;

class SubjectDialogListener implements DialogInterface.OnClickListener {

    final SubjectApplyTask applyTask;

    SubjectDialogListener(SubjectApplyTask applyTask) {
        this.applyTask = applyTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        applyTask.task.activity.showProgress();
        applyTask.task.activity.fetchItems(applyTask.task.url);
    }

}
