/*
 * Steps a ProgressBar down by posting message 4661 each tick; once progress reads 0, it stops,
 * asks the handler to reset the bar to 50 after 1000 ms, and starts a 20 ms increase timer after
 * 2000 ms.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class ProgressDecreaseTask extends TimerTask {

    final ProgressFragment fragment;

    final Timer timer;

    ProgressDecreaseTask(ProgressFragment progressFragment, Timer timer) {
        this.fragment = progressFragment;
        this.timer = timer;
    }

    public void run() {

        Message message = new Message();
        message.what = 4661;
        fragment.progressHandler.sendMessage(message);
        if (fragment.progressBar.getProgress() <= 0) {
            timer.cancel();

            message = new Message();
            message.what = 4662;
            fragment.progressHandler.sendMessageDelayed(message, 1000);

            Timer timer = new Timer();
            timer.schedule(new ProgressIncreaseTask(this, timer), 2000, 20);
        }
    }
}
