/*
 * Calls restoreTiltState from the handler's thread. TiltFadeOutRunnable posts this and then waits
 * for pendingTilt to turn false before it starts fading.
 */
package com.elrovio.edit;

class TiltFadeFinishRunnable implements Runnable {

    final TiltFadeOutRunnable parent;

    TiltFadeFinishRunnable(TiltFadeOutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.restoreTiltState();
    }
}
