/*
 * Holds only the activity and keeps no state of its own, so each run makes a fresh renderTilt
 * call.
 */
package com.elrovio.edit;

class TiltRefreshRunnable implements Runnable {
    final TiltActivity activity;

    TiltRefreshRunnable(TiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runnable form of renderTilt(true), for posting.
        this.activity.renderTilt(true);
    }
}
