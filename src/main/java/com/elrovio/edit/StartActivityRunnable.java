/*
 * Posted action that opens an edit tool screen for the given class with startActivityForResult. It
 * passes zero for both enter and exit transitions, so the screen opens without a transition
 * animation.
 */
package com.elrovio.edit;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final EditActivity activity;
    final Class targetClass;

    StartActivityRunnable(EditActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    /**
     * The tool's result comes back to onActivityResult with REQUEST_CODE_TOOL.
     */
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        activity.startActivityForResult(intent, EditActivity.REQUEST_CODE_TOOL);
        activity.overridePendingTransition(0, 0);
    }
}
