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
     * Request code 17 is the code the result comes back with in onActivityResult.
     */
    public void run() {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        activity.startActivityForResult(intent, 17);
        // Disables the transition animation.
        activity.overridePendingTransition(0, 0);
    }
}
