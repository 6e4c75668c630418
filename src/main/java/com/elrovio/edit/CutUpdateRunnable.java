/*
 * Prepares the crop editor and then calls postShowCutView, in that order, so the view is requested
 * only after prepare returns.
 */
package com.elrovio.edit;

class CutUpdateRunnable implements Runnable {

    final CutActivity activity;

    CutUpdateRunnable(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editControl.prepare();
        activity.postShowCutView();
    }
}
