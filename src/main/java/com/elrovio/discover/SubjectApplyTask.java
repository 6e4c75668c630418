/*
 * Runs on the UI thread after a SubjectLoadTask and always closes the spinner first. A non-empty
 * list replaces the activity's entities and refreshes the adapter. A null or empty list keeps the
 * current rows and shows a poor-network dialog; its try-again button, through
 * SubjectDialogListener, fetches the same URL again.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.SubjectEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;

import java.util.ArrayList;

class SubjectApplyTask implements Runnable {

    final SubjectLoadTask task;
    final ArrayList<SubjectEntity> items;

    SubjectApplyTask(SubjectLoadTask task, ArrayList<SubjectEntity> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void run() {
        task.activity.dismissProgress();
        if(items != null && items.size() > 0) {
            task.activity.entities = items;
            task.activity.adapter.notifyDataSetChanged();
        } else {
            AppInstallChecker.showConfirmDialog(task.activity, null,
                    task.activity.getString(R.string.poor_network),
                    task.activity.getString(R.string.try_again),
                    new SubjectDialogListener(this),
                    task.activity.getString(R.string.cancel), null, null,
                    0);
        }
    }

}
