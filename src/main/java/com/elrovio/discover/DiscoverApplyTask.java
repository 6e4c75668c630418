/*
 * Runs on the UI thread after a DiscoverLoadTask and always closes the spinner first. A non-empty
 * list replaces the activity's entities and refreshes the adapter. A null or empty list keeps the
 * current rows and shows a poor-network dialog; its try-again button, through
 * DiscoverDialogListener, fetches the same URL again.
 */
package com.elrovio.discover;

import com.elrovio.discover.entity.DiscoverEntity;
import com.elrovio.pomelo.netdialog.AppInstallChecker;

import java.util.ArrayList;

class DiscoverApplyTask implements Runnable {

    final DiscoverLoadTask task;
    final ArrayList<DiscoverEntity> entities;

    DiscoverApplyTask(DiscoverLoadTask task, ArrayList<DiscoverEntity> entities) {
        this.task = task;
        this.entities = entities;
    }

    @Override
    public void run() {
        task.activity.dismissProgress();
        if(entities != null && entities.size() > 0) {
            task.activity.entities = entities;
            task.activity.adapter.notifyDataSetChanged();
        } else {
            AppInstallChecker.showConfirmDialog(task.activity, null,
                    task.activity.getString(R.string.poor_network),
                    task.activity.getString(R.string.try_again),
                    new DiscoverDialogListener(this),
                    task.activity.getString(R.string.cancel), null, null,
                    0);
        }
    }
}
