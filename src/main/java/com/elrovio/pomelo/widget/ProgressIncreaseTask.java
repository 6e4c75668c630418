/*
 * Steps the progress bar up by posting message 4663 every tick, 50 ticks from the reset value of
 * 50, and cancels its timer once progress reads 100 or more.
 */
package com.elrovio.pomelo.widget;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class ProgressIncreaseTask extends TimerTask {

    final ProgressDecreaseTask task;
    final Timer timer;

    ProgressIncreaseTask(ProgressDecreaseTask progressDecreaseTask, Timer timer) {
        task = progressDecreaseTask;
        this.timer = timer;
    }

    public void run() {
        Message message = new Message();
        message.what = 4663;
        task.fragment.progressHandler.sendMessage(message);
        if (task.fragment.progressBar.getProgress() >= 100) {
            timer.cancel();
        }
    }
}
