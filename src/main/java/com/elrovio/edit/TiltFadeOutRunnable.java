/*
 * Drives the tilt overlay fade by polling shared activity flags every 100 ms. It waits until
 * tiltView and the activity are ready, shows the tutorial, posts a restore and waits for
 * pendingTilt to clear. It then steps tiltView.alpha down to 0, sending message 4101 after each
 * step. It blocks in Thread.sleep, so it needs its own thread rather than the handler's.
 */
package com.elrovio.edit;

import android.os.Message;

class TiltFadeOutRunnable implements Runnable {

    final TiltActivity activity;

    TiltFadeOutRunnable(TiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Wait until both the tilt view and the activity are ready
            while (!(activity.tiltView.initialized && activity.ready)) {
                Thread.sleep(100);
            }
            activity.showTutorial();
            activity.pendingTilt = true;
            activity.handler.post(new TiltFadeFinishRunnable(this));
            // Some other code must set pendingTilt to false, or this loop never ends.
            while (activity.pendingTilt) {
                Thread.sleep(100);
            }

            // Fade the overlay out step by step
            activity.tiltView.alpha = 255;
            // Alpha goes 255, 215, 175, 135, 95, 55, 15, then -25, which is clamped to 0. That is
            // seven messages over about 2.1 s at 300 ms each.
            while (activity.tiltView.alpha > 0) {
                activity.tiltView.alpha -= 40;
                if (activity.tiltView.alpha < 0)
                    activity.tiltView.alpha = 0;
                Message msg = new Message();
                msg.what = 4101;
                activity.handler.sendMessage(msg);
                Thread.sleep(300);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
